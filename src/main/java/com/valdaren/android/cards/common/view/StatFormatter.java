/*
 * Turns a StatResult into display text by double dispatch: get passes this formatter to the
 * result's accept, the matching visit overload writes the text field, and get then returns it.
 * Because text is shared instance state overwritten on every call, calls on one instance must not
 * overlap.
 */
package com.valdaren.android.cards.common.view;

import provider.CardViewProvider;

import com.valdaren.android.cards.common.model.stats.CountStat;
import com.valdaren.android.cards.common.model.stats.DoubleStat;
import com.valdaren.android.cards.common.model.stats.FullRatioStat;
import com.valdaren.android.cards.common.model.stats.RatioStat;
import com.valdaren.android.cards.common.model.stats.StatResult;
import com.valdaren.android.cards.common.model.stats.StatResultVisitor;

public class StatFormatter implements CardViewProvider<StatResult, String>, StatResultVisitor {

    private String text;

    @Override
    public void visit(final RatioStat stat) {
        // ratio is a fraction, so 0.256 prints as "26%"; a null ratio prints as "0%".
        text = String.format("%.0f%%", stat.ratio == null ? 0d : 100 * stat.ratio);
    }

    @Override
    public String get(final StatResult from) {
        from.accept(this);
        return text;
    }

    @Override
    public void visit(final CountStat stat) {
        text = String.valueOf(stat.count == null ? 0l : stat.count);
    }

    @Override
    public void visit(final DoubleStat stat) {
        text = String.format("%.1f", stat.value == null ? 0d : stat.value);
    }

    @Override
    public void visit(final FullRatioStat stat) {
        // For 3, 4 and 0.75 this gives "3/4  (75%)"; each null part prints as 0.
        text = String.format("%d/%d  (%.0f%%)", stat.numerator == null ? 0l : stat.numerator, stat.denominator == null ? 0l : stat.denominator, stat.ratio == null ? 0d : 100 * stat.ratio);
    }

}
