package com.valdaren.android.cards.common.model.stats;

public class StatMean implements StatComputer<DoubleStat> {

    private final String numeratorStatName;

    private final String denumeratorStatName;

    public StatMean(String numeratorStatName, String denumeratorStatName) {
        this.numeratorStatName = numeratorStatName;
        this.denumeratorStatName = denumeratorStatName;
    }

    @Override
    public DoubleStat compute(StatsReader sr) {
        Long numerator = sr.get(numeratorStatName);
        Long denominator = sr.get(denumeratorStatName);
        Double ratio;
        // Null when either value is missing or the numerator is zero; otherwise 30 over 4 gives
        // 7.5.
        if ((numerator == null) || (denominator == null) || (numerator == 0)) {
            ratio = null;
        } else {
            ratio = (double) numerator / denominator;
        }
        return new DoubleStat(ratio);
    }
}
