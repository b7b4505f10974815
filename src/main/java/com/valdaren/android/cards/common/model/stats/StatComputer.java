package com.valdaren.android.cards.common.model.stats;

/**
 * Derives one displayable result from the stats read through statsReader.
 */
public interface StatComputer<T extends StatResult> {

    T compute(StatsReader statsReader);

}
