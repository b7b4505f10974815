/*
 * Stat model that only records declared names in a hash set, for stores such as MapBasedStats that
 * keep values themselves; declaring a name twice throws IllegalArgumentException, and both
 * native-id methods throw UnsupportedOperationException.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.HashSet;
import java.util.Set;

public class SetBasedStatsModel implements StatsModel {

    private final Set<String> statsNames;

    public SetBasedStatsModel() {
        super();
        statsNames = new HashSet<String>();
    }

    @Override
    public void declare(String statName) {
        if (exists(statName)) {
            throw new IllegalArgumentException("Stat " + statName + " already declared");
        }
        statsNames.add(statName);
    }

    @Override
    public void declareNative(String statName, int nativeId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean exists(String statName) {
        return statsNames.contains(statName);
    }

    @Override
    public Iterable<String> getDeclaredStatNames() {
        // Returns the live set, so iteration order follows hashing rather than declaration order.
        return statsNames;
    }

    @Override
    public int getNativeId(String statName) {
        throw new UnsupportedOperationException();
    }

}
