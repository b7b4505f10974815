/*
 * Read-only stat store that resolves each declared name to its native id through the model and
 * reads the value from Native.statvalue; add and set throw UnsupportedOperationException.
 */
package com.valdaren.android.cards.common.model.stats;

import com.valdaren.android.cards.common.app.Native;

import utils.Asserts;

public class NativeBasedStats implements Stats {

    private final StatsModelReader model;

    public NativeBasedStats(StatsModelReader model) {
        super();
        this.model = model;
    }

    @Override
    public Long get(String statName) {
        Asserts.assertTrue(model.exists(statName));
        // Needs a model that implements getNativeId, such as NativeBasedStatsModel;
        // SetBasedStatsModel throws there.
        return Native.statvalue(model.getNativeId(statName));
    }

    @Override
    public void add(String statName, Long delta) {
        throw new UnsupportedOperationException();
    }

    @Override
    public StatsModelReader getModel() {
        return model;
    }

    @Override
    public void set(String statName, Long value) {
        throw new UnsupportedOperationException();
    }
}
