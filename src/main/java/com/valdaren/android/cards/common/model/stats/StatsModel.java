/*
 * Model that accepts declarations of plain or native-backed stat names.
 */
package com.valdaren.android.cards.common.model.stats;

public interface StatsModel extends StatsModelReader {

    void declare(String statName);

    void declareNative(String statName, int nativeId);

}
