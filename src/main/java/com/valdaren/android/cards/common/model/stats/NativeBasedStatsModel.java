/*
 * Stat model that maps each declared name to a native id through two parallel lists, where the
 * name at index i pairs with the id at index i. declareNative appends to both and rejects a
 * repeated name with IllegalArgumentException, while declare is unsupported.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.ArrayList;
import java.util.List;

import utils.Asserts;

public class NativeBasedStatsModel implements StatsModel {

    private final List<String> statsNames;
    private final List<Integer> nativeIds;

    public NativeBasedStatsModel() {
        super();
        statsNames = new ArrayList<String>();
        nativeIds = new ArrayList<>();
    }

    @Override
    public void declareNative(String statName, int nativeId) {
        if (exists(statName)) {
            throw new IllegalArgumentException("Stat " + statName + " already declared");
        }
        statsNames.add(statName);
        nativeIds.add(nativeId);
    }

    @Override
    public int getNativeId(String statName) {
        Asserts.assertTrue(exists(statName));
        // Linear lookup; the index found in statsNames is valid in nativeIds because both lists
        // grow together.
        int idx = statsNames.indexOf(statName);
        return nativeIds.get(idx);
    }

    @Override
    public void declare(String statName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean exists(String statName) {
        return statsNames.contains(statName);
    }

    @Override
    public Iterable<String> getDeclaredStatNames() {
        return statsNames;
    }

}
