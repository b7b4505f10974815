/*
 * Wraps a computed floating value, possibly null, for dispatch to a StatResultVisitor.
 */
package com.valdaren.android.cards.common.model.stats;

public class DoubleStat implements StatResult {

    public final Double value;

    public DoubleStat(Double value) {
        this.value = value;
    }

    @Override
    public void accept(StatResultVisitor visitor) {
        visitor.visit(this);
    }

}
