/*
 * In-memory stat store keyed by name and checked against a StatsModelReader: add, get and set each
 * first assert that the name was declared in the model. Values start absent, so get returns null
 * until the first add or set.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.HashMap;
import java.util.Map;

import utils.Asserts;

public class MapBasedStats implements Stats {

    private final Map<String, Long> values;

    private final StatsModelReader model;

    public MapBasedStats(StatsModelReader model) {
        super();
        values = new HashMap<>();
        this.model = model;
    }

    @Override
    public void add(String statName, Long delta) {
        Asserts.assertTrue(model.exists(statName));
        Long current = values.get(statName);
        long value;
        // A stat never written counts as 0: with no entry, add(3) stores 3 and a later add(2)
        // stores 5; a null delta fails when unboxed.
        if (current == null) {
            value = 0;
        } else {
            value = current;
        }
        value += delta;
        values.put(statName, value);
    }

    @Override
    public Long get(String statName) {
        Asserts.assertTrue(model.exists(statName));
        return values.get(statName);
    }

    @Override
    public void set(String statName, Long value) {
        Asserts.assertTrue(model.exists(statName));
        values.put(statName, value);
    }

    @Override
    public StatsModelReader getModel() {
        return model;
    }
}
