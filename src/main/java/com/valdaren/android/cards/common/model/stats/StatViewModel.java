/*
 * Pairs a label resource id with the computer that produces that stat's displayed result;
 * StatsViewModel builds these in display order.
 */
package com.valdaren.android.cards.common.model.stats;

public class StatViewModel {

    private final int labelResId;

    private final StatComputer<? extends StatResult> computer;

    public StatViewModel(int labelResId, StatComputer<? extends StatResult> computer) {
        super();
        this.labelResId = labelResId;
        this.computer = computer;
    }

    public StatComputer<? extends StatResult> getComputer() {
        return computer;
    }

    public int getLabelResId() {
        return labelResId;
    }

}
