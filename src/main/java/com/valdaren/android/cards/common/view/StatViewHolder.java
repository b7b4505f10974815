/*
 * Keeps the label and value text views found once in an inflated row, so StatsAdapter can refill a
 * recycled row without repeating the lookups.
 */
package com.valdaren.android.cards.common.view;

import android.view.View;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;

/**
 * The view holder for a statistic.
 */
class StatViewHolder {
    final TextView labelView;
    final TextView valueView;

    public StatViewHolder(final View view) {
        labelView = (TextView) view.findViewById(R.id.label);
        valueView = (TextView) view.findViewById(R.id.value);
    }

    public void setModel(final int labelResId, final String value) {
        labelView.setText(labelResId);
        valueView.setText(value);
    }
}
