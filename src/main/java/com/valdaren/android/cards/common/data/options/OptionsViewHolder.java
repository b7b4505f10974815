/*
 * A holder for one option row: besides the view and the option view model inherited from
 * ModelViewHolder, it is handed the Options object that holds the current option values.
 */
package com.valdaren.android.cards.common.data.options;

import android.view.View;

import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.model.options.Options;

import adapter.ModelViewHolder;

public interface OptionsViewHolder extends ModelViewHolder<OptionViewModel> {
    @Override
    void setView(View view);

    void setOptions(Options options);

    @Override
    void setModel(OptionViewModel optionViewModel);
}
