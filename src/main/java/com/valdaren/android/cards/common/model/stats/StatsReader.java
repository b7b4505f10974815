/*
 * Read access to named stat values and the model declaring them.
 */
package com.valdaren.android.cards.common.model.stats;

public interface StatsReader {

    Long get(String statName);

    StatsModelReader getModel();

}
