/*
 * Feeds a list view with one row per statistic. setModel stores the view models and the reader;
 * getView inflates or reuses a row, computes that row's statistic against the reader, formats the
 * result through the injected provider and writes label and value through StatViewHolder. Until
 * setModel is called the adapter reports no rows.
 */
package com.valdaren.android.cards.common.view;

import provider.CardViewProvider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdaren.android.cards.common.model.stats.StatResult;
import com.valdaren.android.cards.common.model.stats.StatViewModel;
import com.valdaren.android.cards.common.model.stats.StatsReader;
import com.valdaren.android.cards.common.model.stats.StatsViewModel;

import java.util.List;

public class StatsAdapter extends BaseAdapter {

    private final Context context;
    private final int viewResId;
    private List<StatViewModel> statsViewModels;
    private StatsReader statsReader;
    private final CardViewProvider<StatResult, String> statFormatter;

    public StatsAdapter(final Context context, final int viewResId, final CardViewProvider<StatResult, String> statFormatter) {
        this.context = context;
        this.viewResId = viewResId;
        this.statFormatter = statFormatter;
    }

    @Override
    public int getCount() {
        // statsViewModels stays null until setModel, so the list shows as empty instead of
        // failing.
        if (statsViewModels == null) return 0;
        return statsViewModels.size();
    }

    @Override
    public Object getItem(int position) {
        return statsViewModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order, not the statistic.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final StatViewHolder holder;
        if (view == null) {
            // The new holder is stored in the tag so a recycled row skips the findViewById calls.
            view = LayoutInflater.from(context).inflate(viewResId, null);
            holder = new StatViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (StatViewHolder) view.getTag();
        }

        final StatViewModel statViewModel = (StatViewModel) getItem(position);
        final int labelResId = statViewModel.getLabelResId();
        // The statistic is recomputed each time a row is bound, including when it scrolls back
        // into view.
        final StatResult statResult = statViewModel.getComputer().compute(statsReader);
        String value = statFormatter.get(statResult);
        holder.setModel(labelResId, value);

        return view;
    }

    /**
     * Both values are replaced together because getView computes every row against statsReader.
     */
    public void setModel(final StatsViewModel statsViewModel, final StatsReader statsReader) {
        this.statsViewModels = statsViewModel.getViewModels();
        this.statsReader = statsReader;
    }

}
