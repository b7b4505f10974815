/*
 * Computes an average as one named stat divided by another, returning only the quotient as a
 * DoubleStat.
 */
package com.valdaren.android.cards.common.model.stats;

public class StatMean implements StatComputer<DoubleStat> {

    private final String numeratorStatName;

    private final String denominatorStatName;

    public StatMean(String numeratorStatName, String denominatorStatName) {
        this.numeratorStatName = numeratorStatName;
        this.denominatorStatName = denominatorStatName;
    }

    @Override
    public DoubleStat compute(StatsReader statsReader) {
        Long numerator = statsReader.get(numeratorStatName);
        Long denominator = statsReader.get(denominatorStatName);
        Double ratio;
        // Null when either stat is unset or the numerator is 0; otherwise double division, so 10
        // over 4 gives 2.5 and 7 over 0 gives Infinity.
        if ((numerator == null) || (denominator == null) || (numerator == 0)) {
            ratio = null;
        } else {
            ratio = (double) numerator / denominator;
        }
        return new DoubleStat(ratio);
    }
}
