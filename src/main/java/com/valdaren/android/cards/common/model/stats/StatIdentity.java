/*
 * Passes one named stat through unchanged as a CountStat, including null when the stat is unset.
 */
package com.valdaren.android.cards.common.model.stats;

public class StatIdentity implements StatComputer<CountStat> {

    private final String statName;

    public StatIdentity(String statName) {
        this.statName = statName;
    }

    @Override
    public CountStat compute(StatsReader statsReader) {
        Long value = statsReader.get(statName);
        return new CountStat(value);
    }

}
