/*
 * Binds a pair of strings to the two text views with ids first and second; setView must run before
 * setModel, which writes into the views it looked up.
 */
package com.valdaren.android.cards.common.view;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;

import adapter.ModelViewHolder;

public class PairItemViewHolder implements ModelViewHolder<Pair<String, String>> {
    private TextView firstView;
    private TextView secondView;

    @Override
    public void setView(View view) {
        this.firstView = (TextView) view.findViewById(R.id.first);
        this.secondView = (TextView) view.findViewById(R.id.second);
    }

    @Override
    public void setModel(Pair<String, String> model) {
        firstView.setText(model.first);
        secondView.setText(model.second);
    }
}
