package com.valdaren.android.cards.common.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.stats.StatsEditor;
import com.valdaren.android.cards.common.model.stats.StatsSection;
import com.valdaren.android.cards.common.model.stats.StatsSections;
import com.valdaren.android.cards.common.model.stats.StatsSubSection;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;
import com.valdaren.android.cards.common.view.StatFormatter;
import com.valdaren.android.cards.common.view.StatsAdapter;

import java.util.List;

/**
 * The stats screen has one drawer section per StatsSection and one tab per sub section. A reset
 * button asks for confirmation in a yes/no choice drawer.
 */
public class StatsFragment extends AbstractSectionFragment {

    // An array with tab ids. The last id is always used for the last sub section.
    private static final int[] TAB_IDS = new int[]{
            R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.fifth, R.id.sixth, R.id.last};

    private StatsSections statsSections;
    private ListView listView;
    private View tabsView;
    private Button resetButton;
    private View footerView;

    private StatsSection currentStatsSection;
    private StatsSubSection currentStatsSubSection;
    private StatsAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Resources resources = getResources();
        final AbstractApplication<?> app = AbstractApplication.from(getActivity());

        // We load the stats model.
        statsSections = app.getStatsSections();

        // We set the title
        setTitle(resources.getString(R.string.stats));

        // We add sections in the drawer
        for (StatsSection section : statsSections.sections) {
            addSection(section.iconResId, resources.getString(section.titleResId));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unloads the data of the sub section still loaded when the view goes away.
        if (currentStatsSubSection != null) {
            currentStatsSubSection.editor.unload();
        }
    }

    @Override
    protected void onSectionChange(int previous, int current) {
        FragmentActivity activity = getActivity();
        if (previous == -1) {
            // We build the fragment view only once
            View view = View.inflate(activity, R.layout.stats_layout, null);
            tabsView = view.findViewById(R.id.tabs);
            for (int i = 0; i < TAB_IDS.length; i++) {
                tabsView.findViewById(TAB_IDS[i]).setOnClickListener(this);
            }

            listView = (ListView) view.findViewById(R.id.list);
            listView.setVerticalScrollBarEnabled(false);
            footerView = View.inflate(activity, R.layout.stats_footer, null);
            resetButton = (Button) footerView.findViewById(R.id.reset);
            resetButton.setOnClickListener(this);
            adapter = new StatsAdapter(activity, R.layout.stat_view, new StatFormatter());
            // The footer is added before setAdapter; older Android versions reject addFooterView
            // after an adapter is set.
            listView.addFooterView(footerView);
            listView.setAdapter(adapter);
            setSectionContent(view);
        }
        // We set and load the viewModel and the stats data
        currentStatsSection = statsSections.sections.get(current);
        loadTabs();
        showSubSection(0);

        if (previous != -1) {
            // If the section changed, we reset scroll
            listView.setSelectionAfterHeaderView();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.reset) {
            // Reset button clicked
            resetStats();
        } else {
            // One of the tabs clicked
            for (int i = 0; i < TAB_IDS.length; i++) {
                // The last tab id gives i = 6, which showSubSection clamps to the final sub
                // section.
                if (id == TAB_IDS[i]) {
                    showSubSection(i);
                }
            }
        }
    }

    @Override
    public void onDrawerClosed(Bundle args, Object value) {
        // The choice drawer from resetStats has no values, so it closes with the selected
        // position. Position 0 resets the stats, and anything else goes to the default handling.
        if (Integer.valueOf(0).equals(value)) {
            this.doResetStats();
        } else {
            super.onDrawerClosed(args, value);
        }
    }

    private void loadTabs() {
        // May not be longer than TAB_IDS.length !
        final int tabCount = currentStatsSection.subSections.size();

        // A single sub section needs no tabs.
        if (tabCount > 1) {
            // The tabs must be visible
            int i;
            // We hide un-necessary tabs
            for (i = 1; i < TAB_IDS.length - 1; i++) {
                View v = tabsView.findViewById(TAB_IDS[i]);
                v.setVisibility(View.GONE);
            }
            // We load the titles for the tabs that must be loaded
            for (i = 0; i < tabCount; i++) {
                StatsSubSection subSection = currentStatsSection.subSections.get(i);
                // The final sub section always goes on R.id.last. With 3 sub sections, the first,
                // second and last tabs are shown.
                View v = tabsView.findViewById(i == tabCount - 1 ? R.id.last : TAB_IDS[i]);
                v.setSelected(false);
                Button b = (Button) v;
                b.setText(subSection.titleResId);
                b.setVisibility(View.VISIBLE);
            }
            tabsView.setVisibility(View.VISIBLE);
        } else {
            tabsView.setVisibility(View.GONE);
        }
    }

    /**
     * No "valuesResId" is passed, so no row starts selected and the answer comes back as a
     * position in onDrawerClosed.
     */
    private void resetStats() {
        Fragment fragment = new DrawerChoiceFragment();
        Bundle args = new Bundle();
        args.putInt("titleResId", R.string.crd_stats_reset_title);
        args.putInt("labelsResId", R.array.yes_no_choices);
        fragment.setArguments(args);
        drawer.resize(SectionDrawerViewHolder.SMALL);
        drawer.open(fragment);
    }

    /**
     * Displays the subsection with the specified index. If index is greater than the last subsection index, the
     * last subsection is shown.
     *
     * @param index the index of the subsection to show
     */
    private void showSubSection(int index) {
        final List<StatsSubSection> subSections = currentStatsSection.subSections;
        final int tabCount = subSections.size();
        final int lastTabIndex = tabCount - 1;

        // Any index past the end shows the last sub section; for example, 6 with 3 sub sections
        // shows index 2. At least one sub section is required.
        index = Math.min(index, lastTabIndex);

        // Only one sub section's editor is loaded at a time, so the previous one is unloaded
        // before the next loads.
        if (currentStatsSubSection != null)
            currentStatsSubSection.editor.unload();

        // We set the new current stats sub section
        currentStatsSubSection = subSections.get(index);

        // We set which tab should be selected
        for (int i = 0; i < tabCount; i++) {
            // Uses the same tab mapping as loadTabs, with the final sub section on R.id.last.
            View v = tabsView.findViewById(i == lastTabIndex ? R.id.last : TAB_IDS[i]);
            v.setSelected(i == index);
        }

        currentStatsSubSection.editor.load();
        adapter.setModel(currentStatsSubSection.viewModel, currentStatsSubSection.stats);
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets and saves only the sub section currently shown.
     */
    protected void doResetStats() {
        final StatsEditor currentStatsEditor = currentStatsSubSection.editor;
        currentStatsEditor.reset();
        currentStatsEditor.save();
        adapter.notifyDataSetChanged();
    }

}
