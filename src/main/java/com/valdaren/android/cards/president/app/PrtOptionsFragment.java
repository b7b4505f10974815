/*
 * Gives the shared options screen the options editor and view model from the President application
 * object, which is looked up from the hosting activity again on each call.
 */
package com.valdaren.android.cards.president.app;

import com.valdaren.android.cards.common.app.AbstractOptionsFragment;
import com.valdaren.android.cards.common.data.options.OptionsEditor;
import com.valdaren.android.cards.common.model.options.OptionsViewModel;
import com.valdaren.android.cards.president.President;

public class PrtOptionsFragment extends AbstractOptionsFragment {

    @Override
    protected OptionsEditor getOptionsEditor() {
        return President.from(getActivity()).getOptionsEditor();
    }

    @Override
    protected OptionsViewModel getOptionsViewModel() {
        return President.from(getActivity()).getOptionsViewModel();
    }

}
