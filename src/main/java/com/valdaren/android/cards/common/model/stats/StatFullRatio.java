/*
 * Computes one named stat divided by another and keeps both raw counts in the result.
 */
package com.valdaren.android.cards.common.model.stats;

public class StatFullRatio implements StatComputer<FullRatioStat> {

    private final String numeratorStatName;

    private final String denominatorStatName;

    public StatFullRatio(String numeratorStatName, String denominatorStatName) {
        this.numeratorStatName = numeratorStatName;
        this.denominatorStatName = denominatorStatName;
    }

    @Override
    public FullRatioStat compute(StatsReader statsReader) {
        Long numerator = statsReader.get(numeratorStatName);
        Long denominator = statsReader.get(denominatorStatName);
        Double ratio;
        // Ratio is null when either stat is unset or the numerator is 0; otherwise it uses double
        // division, so 3 over 4 gives 0.75 and 5 over 0 gives Infinity.
        if ((numerator == null) || (denominator == null) || (numerator == 0)) {
            ratio = null;
        } else {
            ratio = (double) numerator / denominator;
        }
        return new FullRatioStat(ratio, numerator, denominator);
    }

}
