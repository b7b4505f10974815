/*
 * Shows a titled list of labels inside a section drawer, marks the current choice and closes the
 * drawer with the tapped choice. onCreateView reads the arguments, builds one Choice per label and
 * binds them through a RowAdapter that gets its row holders from this fragment. The selection
 * index and each Choice's selected flag are kept in step by select. A tap selects the row and
 * posts this Runnable, whose run passes either the matching entry of values or the bare index to
 * the drawer holder's close.
 */
package com.valdaren.android.cards.common.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;

import factory.HolderFactory;

import adapter.ModelViewHolder;
import adapter.RowAdapter;
import adapter.ViewHolderHandle;

import java.util.ArrayList;

public class DrawerChoiceFragment extends Fragment implements AdapterView.OnItemClickListener,
        HolderFactory<ViewHolderHandle<DrawerChoiceFragment.Choice>>, Runnable {

    /**
     * Built with this fragment as its HolderFactory, so each row holder comes from newInstance.
     */
    private RowAdapter<Choice> adapter;
    private TextView title;
    private ListView listView;
    /**
     * Stays null when no valuesResId argument is given; run then reports the selected index
     * instead of a string.
     */
    private String[] values;
    private ArrayList<Choice> choices = new ArrayList<Choice>(4);
    /**
     * Index into choices, or -1 when nothing is selected.
     */
    private int selection = -1;
    private SectionDrawerViewHolder drawerViewHolder;

    /**
     * Linear search using equals on each element, so a null value or null array gives -1; for
     * example "b" in {"a","b"} returns 1.
     */
    private static int getPosition(String value, String[] values) {
        if (values == null) return -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) return i;
        }
        return -1;
    }

    /**
     * Moves the selected flag from the old choice to index and refreshes the rows. It does nothing
     * if index is already selected; -1 clears the selection.
     */
    private void select(int index) {
        if (selection == index)
            return;
        if (selection != -1) {
            choices.get(selection).select(false);
        }
        selection = index;
        if (index != -1) {
            choices.get(index).select(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Resources resources = context.getResources();
        if (container != null) {
            // The container's tag must hold the SectionDrawerViewHolder that run later closes;
            // with a null container the field keeps its earlier value.
            drawerViewHolder = (SectionDrawerViewHolder) container.getTag();
        }
        View view = View.inflate(context, R.layout.drawer_choice, null);
        title = (TextView) view.findViewById(R.id.title);
        listView = (ListView) view.findViewById(R.id.choices);
        Bundle args = getArguments();
        String valueStr = args.getString("valueStr");
        int titleResId = args.getInt("titleResId");
        final int valuesResId = args.getInt("valuesResId", 0);
        int labelsResId = args.getInt("labelsResId");
        // args.getInt defaults to 0 when the key is absent, so values is only loaded when a real
        // resource id was passed.
        if (valuesResId != 0) values = resources.getStringArray(valuesResId);
        final String[] labels = resources.getStringArray(labelsResId);
        title.setText(titleResId);
        // choices and selection are fields that outlive a recreated view, so they are reset here
        // to avoid duplicate rows and to keep select from clearing a stale index.
        choices.clear();
        selection = -1;
        for (int i = 0; i < labels.length; i++)
            choices.add(new Choice(i, labels[i]));
        adapter = new RowAdapter<Choice>(context, this);
        adapter.setItems(choices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setVerticalScrollBarEnabled(false);
        // Must run after the adapter is set, because select calls adapter.notifyDataSetChanged.
        select(getPosition(valueStr, values));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(position);
        // run executes 250 ms later on the UI thread, after the row refresh has been requested.
        listView.postDelayed(this, 250);
    }

    @Override
    public ViewHolderHandle<Choice> newInstance() {
        return ViewHolderHandle.of(R.layout.drawer_choice_item, new ChoiceHolder());
    }

    /**
     * values and labels are indexed in parallel, so list position i maps to values[i].
     */
    @Override
    public void run() {
        // Close the drawer with the selected value, or the selected position when there are no values
        drawerViewHolder.close(values == null ? Integer.valueOf(selection) : values[selection]);
    }


    /**
     * position is the label's index in the labels array; selected is changed only through select.
     */
    public static class Choice {
        public final int position;
        public final String label;
        public boolean selected = false;

        public Choice(int position, String label) {
            this.position = position;
            this.label = label;
        }

        public void select(boolean selected) {
            this.selected = selected;
        }

    }


    public static class ChoiceHolder implements ModelViewHolder<Choice> {

        public TextView label;

        @Override
        public void setModel(Choice model) {
            label.setText(model.label);
            // The selected row is shown disabled, so it reads differently from the others.
            label.setEnabled(!model.selected);
        }

        @Override
        public void setView(View view) {
            // The item layout's root view is itself the TextView.
            label = (TextView) view;
        }

    }

}
