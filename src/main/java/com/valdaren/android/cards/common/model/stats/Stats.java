/*
 * Writable stat store that adds deltas to or overwrites named values.
 */
package com.valdaren.android.cards.common.model.stats;

public interface Stats extends StatsReader {

    void add(String statName, Long delta);

    void set(String statName, Long value);

}
