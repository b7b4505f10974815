/*
 * Computes one named stat divided by another and returns only the quotient as a RatioStat.
 */
package com.valdaren.android.cards.common.model.stats;

public class StatRatio implements StatComputer<RatioStat> {

    private final String numeratorStatName;

    private final String denominatorStatName;

    public StatRatio(String numeratorStatName, String denominatorStatName) {
        this.numeratorStatName = numeratorStatName;
        this.denominatorStatName = denominatorStatName;
    }

    @Override
    public RatioStat compute(StatsReader statsReader) {
        Long numerator = statsReader.get(numeratorStatName);
        Long denominator = statsReader.get(denominatorStatName);
        Double ratio;
        // Null when either input is unset or the numerator is 0, so 0 over 5 yields null rather
        // than 0.0; otherwise 1 over 4 gives 0.25.
        if ((numerator == null) || (denominator == null) || (numerator == 0)) {
            ratio = null;
        } else {
            ratio = (double) numerator / denominator;
        }
        return new RatioStat(ratio);
    }

}
