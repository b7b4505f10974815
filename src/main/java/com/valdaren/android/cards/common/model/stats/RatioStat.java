/*
 * Wraps a ratio, possibly null, for dispatch to a StatResultVisitor.
 */
package com.valdaren.android.cards.common.model.stats;

public class RatioStat implements StatResult {

    public final Double ratio;

    public RatioStat(Double ratio) {
        this.ratio = ratio;
    }

    @Override
    public void accept(StatResultVisitor visitor) {
        visitor.visit(this);
    }

}
