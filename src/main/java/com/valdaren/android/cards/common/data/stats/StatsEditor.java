/*
 * Adds store operations to Stats: loading, saving, resetting all values and unloading.
 */
package com.valdaren.android.cards.common.data.stats;

import com.valdaren.android.cards.common.model.stats.Stats;

public interface StatsEditor extends Stats {
    void load();
    void save();
    void reset();
    void unload();
}
