/*
 * Carries a computed ratio together with the raw numerator and denominator it came from, any of
 * which may be null, and dispatches itself to a StatResultVisitor.
 */
package com.valdaren.android.cards.common.model.stats;

public class FullRatioStat implements StatResult {

    public final Double ratio;

    public final Long numerator;

    public final Long denominator;

    public FullRatioStat(Double ratio, Long numerator, Long denominator) {
        this.ratio = ratio;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public void accept(StatResultVisitor visitor) {
        visitor.visit(this);
    }

}
