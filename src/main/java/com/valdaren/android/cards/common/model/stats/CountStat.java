/*
 * Holds a raw counter value, possibly null, and dispatches itself to a StatResultVisitor.
 */
package com.valdaren.android.cards.common.model.stats;

public class CountStat implements StatResult {

    public final Long count;

    public CountStat(Long count) {
        this.count = count;
    }

    @Override
    public void accept(StatResultVisitor visitor) {
        visitor.visit(this);
    }

}
