/*
 * Read-only view of which stat names are declared and their native ids.
 */
package com.valdaren.android.cards.common.model.stats;

public interface StatsModelReader {

    boolean exists(String statName);

    Iterable<String> getDeclaredStatNames();

    int getNativeId(String statName);

}
