/*
 * Keeps stats in a wrapped Stats object and persists each declared stat as a long preference named
 * after it. load reads every declared stat, a missing one as 0, reset sets all of them to 0 in
 * memory, and save writes them in one commit; unload does nothing.
 */
package com.valdaren.android.cards.common.data.stats;

import android.content.SharedPreferences;

import com.valdaren.android.cards.common.model.stats.Stats;
import com.valdaren.android.cards.common.model.stats.StatsModelReader;

public class PrefsBasedStatsEditor implements StatsEditor {
    private final SharedPreferences prefs;
    private final Stats stats;

    public PrefsBasedStatsEditor(SharedPreferences prefs, Stats stats) {
        this.prefs = prefs;
        this.stats = stats;
    }

    @Override
    public void load() {
        for (String statName : getModel().getDeclaredStatNames()) {
            stats.set(statName, prefs.getLong(statName, 0L));
        }
    }

    @Override
    public void reset() {
        // Only the in-memory values change; the stored preferences keep their old numbers until
        // save runs.
        for (String statName : getModel().getDeclaredStatNames()) {
            stats.set(statName, 0L);
        }
    }

    @Override
    public void save() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String statName : getModel().getDeclaredStatNames()) {
            // putLong takes a primitive, so a null stat value throws here.
            editor.putLong(statName, stats.get(statName));
        }
        editor.commit();
    }

    @Override
    public void add(String type, Long value) {
        stats.add(type, value);
    }

    @Override
    public Long get(String type) {
        return stats.get(type);
    }

    @Override
    public StatsModelReader getModel() {
        return stats.getModel();
    }

    @Override
    public void set(String type, Long value) {
        stats.set(type, value);
    }

    @Override
    public void unload() {
    }
}
