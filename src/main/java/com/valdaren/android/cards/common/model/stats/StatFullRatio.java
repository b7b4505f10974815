package com.valdaren.android.cards.common.model.stats;

public class StatFullRatio implements StatComputer<FullRatioStat> {

    private final String numeratorStatName;

    private final String denumeratorStatName;

    public StatFullRatio(String numeratorStatName, String denumeratorStatName) {
        this.numeratorStatName = numeratorStatName;
        this.denumeratorStatName = denumeratorStatName;
    }

    @Override
    public FullRatioStat compute(StatsReader sr) {
        Long numerator = sr.get(numeratorStatName);
        Long denominator = sr.get(denumeratorStatName);
        Double ratio;
        // A missing operand or a zero numerator gives a null ratio, e.g. 0/5 gives null, 3/4 gives
        // 0.75; operands are kept either way.
        if ((numerator == null) || (denominator == null) || (numerator == 0)) {
            ratio = null;
        } else {
            ratio = (double) numerator / denominator;
        }
        return new FullRatioStat(ratio, numerator, denominator);
    }

}
