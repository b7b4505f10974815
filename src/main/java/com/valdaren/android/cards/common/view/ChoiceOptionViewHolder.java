/*
 * Displays a choice-type option as a button labelled with the choice that matches the option's
 * current value, and reports clicks on that button to the listener. When a model is set, it loads
 * parallel value and label string arrays from the resources named by the editor view model, reads
 * the stored option as a string, and finds its position among the values to pick the label.
 * onModelSet reads both view and the button bound in onViewSet.
 */
package com.valdaren.android.cards.common.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.OptionChoiceEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionModel;
import com.valdaren.android.cards.common.model.options.OptionViewModel;

public class ChoiceOptionViewHolder extends AbstractOptionViewHolder<ChoiceOptionViewHolder.Listener> {

    public static interface Listener extends AbstractOptionViewHolder.Listener {
        public void onChoiceClicked(OptionViewModel option);
    }

    private Button choiceView;

    public ChoiceOptionViewHolder(Listener listener) {
        super(listener);
    }

    @Override
    public void onClick(View v) {
        if (v == choiceView) {
            // Clicks on other views skip this call, and the base class still receives every click
            // after this check.
            listener.onChoiceClicked(model);
        }

        super.onClick(v);
    }

    @Override
    protected void onModelSet() {
        Resources res = view.getResources();
        OptionChoiceEditorViewModel editor = (OptionChoiceEditorViewModel)model.getEditorViewModel();
        String [] values = res.getStringArray(editor.getValuesResId());
        String [] labels = res.getStringArray(editor.getLabelsResId());
        OptionModel option = options.getModel().getOptionModel(editor.getOptionName());

        String value = null;
        // Only integer and string options can back a choice; integers are compared by their
        // decimal text, so a stored 3 needs "3" in the values array.
        switch (option.getType()) {
        case INTEGER:
            value = options.getInteger(editor.getOptionName()).toString();
            break;

        case STRING:
            value = options.getString(editor.getOptionName());
            break;

        default:
            throw new UnsupportedOperationException();
        }

        int i = getPosition(value, values);
        // Values and labels are parallel: with values {"1","2"} and labels {"Low","High"}, a
        // stored 2 gives index 1 and the text "High". A value missing from the array leaves the
        // button's text as it was.
        if (i != -1) {
            choiceView.setText(labels[i]);
        }
    }

    @Override
    protected void onViewSet() {
        choiceView = (Button)view.findViewById(R.id.choice);
        choiceView.setOnClickListener(this);
    }

    private static int getPosition(String value, String[] values) {
        for (int i=0; i<values.length; ++i) {
            // A null value equals no entry, so the result is -1.
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
