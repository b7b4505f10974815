/*
 * Shows an options screen split into sections, where each section is a list of option rows and
 * each row's view type is chosen by the kind of editor behind it. onCreate registers sections only
 * when there is more than one, and the base class then calls onSectionChange. On its first call
 * that method builds the ListView and adapter, and on every call it loads the chosen section's
 * rows. Choice rows open a drawer holding a choice fragment; when that drawer closes with a
 * result, the value is written to the editor according to the option's type, and a language change
 * restarts the activity. The editor reports changes to this fragment between onResume and onPause,
 * and the options are saved on every pause.
 */
package com.valdaren.android.cards.common.app;

import provider.CardViewProvider;
import provider.ItemCache;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.options.ListenableOptionsEditor;
import com.valdaren.android.cards.common.data.options.OptionsEditor;
import com.valdaren.android.cards.common.data.options.OptionsEditorListener;
import com.valdaren.android.cards.common.data.options.OptionsViewHolder;
import com.valdaren.android.cards.common.model.options.OptionCheckBoxEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionChoiceEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionEditorViewModelVisitor;
import com.valdaren.android.cards.common.model.options.OptionInputEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionModel;
import com.valdaren.android.cards.common.model.options.OptionSliderEditorViewModel;
import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.model.options.Options;
import com.valdaren.android.cards.common.model.options.OptionsSectionViewModel;
import com.valdaren.android.cards.common.model.options.OptionsViewModel;
import com.valdaren.android.cards.common.model.options.PayingOptionEditorViewModel;
import com.valdaren.android.cards.common.view.CheckboxOptionViewHolder;
import com.valdaren.android.cards.common.view.ChoiceOptionViewHolder;
import com.valdaren.android.cards.common.view.InputOptionViewHolder;
import com.valdaren.android.cards.common.view.PayingOptionViewHolder;
import com.valdaren.android.cards.common.view.SectionDrawerViewHolder;
import com.valdaren.android.cards.common.view.SliderOptionViewHolder;

import adapter.ViewHolderHandle;
import adapter.ViewModelAdapter;

import java.util.List;

public abstract class AbstractOptionsFragment extends AbstractSectionFragment implements ChoiceOptionViewHolder.Listener, OptionsEditorListener {

    /**
     * Must equal the number of distinct values returned by ViewTypeByOptionViewModelProvider (0 to
     * 4), each of which ViewAndHolderByOptionViewModelProvider maps to a layout and holder.
     */
    private static final int VIEW_TYPE_COUNT = 5;
    /**
     * Created on the first onSectionChange (oldSection -1) together with listView and reused
     * afterwards; setChoiceOption redraws through it.
     */
    private ViewModelAdapter<OptionViewModel> adapter;
    private OptionsViewModel optionsViewModel;
    private OptionsEditor optionsEditor;
    private ListView listView;

    @Override
    public void onDrawerClosed(Bundle args, Object result) {
        // Only drawers opened by onChoiceClicked carry "optionName"; any other close, or a close
        // with no result, goes to the base handling instead.
        if(args == null || !args.containsKey("optionName") || result == null) {
            super.onDrawerClosed(args, result);
            return;
        }
        // The result is the selected value as a string, used directly as the new option value.
        setChoiceOption(args.getString("optionName"), (String) result);
    }

    /**
     * Parses the string back according to the option's declared type, e.g. "3" for an INTEGER
     * option is stored as Integer 3, while a STRING option stores the text as is. Types other than
     * INTEGER and STRING are not written.
     */
    private void setChoiceOption(String optionName, String stringValue) {
        OptionModel optionModel = optionsEditor.getModel().getOptionModel(optionName);
        switch (optionModel.getType()) {
            // Integer.valueOf throws NumberFormatException if the chosen value is not a decimal
            // integer.
            case INTEGER: optionsEditor.setInteger(optionName, Integer.valueOf(stringValue));
                break;
            case STRING: optionsEditor.setString(optionName, stringValue);
                break;
        }

        //Reset the activity to change the language
        if("language".equals(optionName)) {
            // Finishing the activity and starting it again with its own launch intent rebuilds
            // every screen in the new language. Transitions are suppressed both before finish and
            // before the start, so the restart shows no animation.
            Activity self = getActivity();
            Intent intent = self.getIntent();
            self.overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("toOptions", true);
            self.finish();

            self.overridePendingTransition(0, 0);
            startActivity(intent);
        } else {
            // Other options only need the visible rows redrawn to show the new value.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBooleanOptionChanged(String optionName, Boolean oldValue, Boolean newValue) {
        // A fullscreen change takes effect immediately on the hosting activity; getActivity
        // returns null when the fragment is detached, hence the check.
        if("fullscreen".equals(optionName)) {
            AbstractMainActivity mainActivity = (AbstractMainActivity) getActivity();
            if(mainActivity != null) {
                if(newValue) {
                    mainActivity.removeSystemBar();
                } else {
                    mainActivity.showSystemBar();
                }
            }
        }

    }

    @Override
    public void onChoiceClicked(OptionViewModel optionViewModel) {
        // The cast assumes the row's editor is a choice editor.
        OptionChoiceEditorViewModel choiceEditorViewModel = (OptionChoiceEditorViewModel) optionViewModel.getEditorViewModel();
        final String optionName = choiceEditorViewModel.getOptionName();
        OptionModel optionModel = optionsEditor.getModel().getOptionModel(optionName);
        // The current value is turned into a string so the drawer can receive it; it stays null
        // for types other than INTEGER and STRING.
        String value = null;
        switch (optionModel.getType()) {
            case INTEGER: value = optionsEditor.getInteger(optionName).toString();
                break;
            case STRING: value = optionsEditor.getString(optionName);
                break;
        }

        DrawerChoiceFragment choicesFragment = new DrawerChoiceFragment();
        Bundle args = new Bundle();
        // This key is what onDrawerClosed checks to route the drawer result back to
        // setChoiceOption.
        args.putString("optionName", optionName);
        args.putString("valueStr", value);
        int titleResId;
        // A zero info title resource means none was set, so the row label is used as the drawer
        // title; onOptionInfoClick picks its title the same way.
        if(optionViewModel.getInfoTitleResId() == 0) {
            titleResId = optionViewModel.getLabelResId();
        } else {
            titleResId = optionViewModel.getInfoTitleResId();
        }
        args.putInt("titleResId", titleResId);
        args.putInt("valuesResId", choiceEditorViewModel.getValuesResId());
        args.putInt("labelsResId", choiceEditorViewModel.getLabelsResId());

        choicesFragment.setArguments(args);
        drawer.resize(SectionDrawerViewHolder.SMALL);
        drawer.open(choicesFragment);
    }

    @Override
    public void onIntegerOptionChanged(String optionName, Integer oldValue, Integer newValue) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The editor and view model come from the subclass hooks, and sections have to be added
        // here, before the base onCreateView decides from their count whether to show a section
        // list.
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        optionsEditor = getOptionsEditor();
        optionsViewModel = getOptionsViewModel();
        setTitle(resources.getString(R.string.options));
        List<OptionsSectionViewModel> sectionsViewModel = optionsViewModel.getSectionsViewModel();
        // With a single section no list entry is added, so the base class hides the list and shows
        // section 0 directly.
        if(sectionsViewModel.size() > 1) {
            for (OptionsSectionViewModel optionsSectionViewModel : sectionsViewModel) {
                addSection(optionsSectionViewModel.getIconResId(), resources.getString(optionsSectionViewModel.getLabelResId()));
            }
        }
    }

    @Override
    public void onPause() {
        // Saving comes first, so edits are written each time the fragment leaves the foreground;
        // the listener removal pairs with the registration in onResume.
        saveOptions();
        super.onPause();
        if(optionsEditor instanceof ListenableOptionsEditor) {
            ((ListenableOptionsEditor) optionsEditor).removeListener(this);
        }
    }

    @Override
    protected void onSectionChange(int oldSection, int newSection) {
        FragmentActivity activity = getActivity();
        // -1 marks the first section shown, the only time the list view and adapter are built.
        if(oldSection == -1) {
            listView = (ListView) View.inflate(activity, R.layout.options_layout, null);
            listView.setVerticalScrollBarEnabled(false);
            ItemCache<OptionViewModel> cache = new ItemCache<OptionViewModel>();
            // The first provider maps a row's view model to a view type and the second maps that
            // type to a layout and a fresh holder.
            adapter = new ViewModelAdapter<OptionViewModel>(activity, cache, VIEW_TYPE_COUNT, new ViewTypeByOptionViewModelProvider(),
                    new ViewAndHolderByOptionViewModelProvider(optionsEditor, this), null);
            listView.setAdapter(adapter);
            setSectionContent(listView);
        }
        List<OptionsSectionViewModel> sectionsViewModel = optionsViewModel.getSectionsViewModel();
        OptionsSectionViewModel optionsSectionViewModel = sectionsViewModel.get(newSection);
        // Each section change replaces the adapter's items with the new section's rows.
        adapter.setItems(optionsSectionViewModel.getViewModels());
        // Only later switches scroll back to the top; on first show the new list is already at the
        // top.
        if(oldSection != -1) {
            listView.setSelectionAfterHeaderView();
        }
    }

    @Override
    public void onOptionInfoClick(OptionViewModel optionViewModel) {
        SectionInfoFragment sectionInfoFragment = new SectionInfoFragment();
        Bundle args = new Bundle();
        int titleResId;
        if(optionViewModel.getInfoTitleResId() == 0) {
            titleResId = optionViewModel.getLabelResId();
        } else {
            titleResId = optionViewModel.getInfoTitleResId();
        }
        args.putInt("titleResId", titleResId);
        args.putInt("contentResId", optionViewModel.getInfoContentResId());
        sectionInfoFragment.setArguments(args);
        // Info text uses the medium drawer size, larger than the small size used for choices.
        drawer.resize(SectionDrawerViewHolder.MEDIUM);
        drawer.open(sectionInfoFragment);
    }

    protected abstract OptionsEditor getOptionsEditor();

    protected abstract OptionsViewModel getOptionsViewModel();

    private void saveOptions() {
        optionsEditor.save();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a ListenableOptionsEditor reports changes, so change callbacks reach this fragment
        // only while it is resumed.
        if(optionsEditor instanceof ListenableOptionsEditor) {
            ((ListenableOptionsEditor) optionsEditor).addListener(this);
        }
    }

    @Override
    public void onStringOptionChanged(String optionName, String oldValue, String newValue) {

    }

    /**
     * get dispatches the row's editor view model to the matching visit method, which stores its
     * type in viewType, and then returns that field. Each call overwrites the field.
     */
    private static class ViewTypeByOptionViewModelProvider implements CardViewProvider<OptionViewModel, Integer>, OptionEditorViewModelVisitor {
        private int viewType;

        @Override
        public Integer get(OptionViewModel optionViewModel) {
            optionViewModel.getEditorViewModel().accept(this);
            return viewType;
        }

        @Override
        public void visit(OptionCheckBoxEditorViewModel optionCheckboxViewModel) {
            viewType = 0;
        }

        @Override
        public void visit(OptionChoiceEditorViewModel optionChoiceViewModel) {
            viewType = 1;
        }

        @Override
        public void visit(OptionInputEditorViewModel optionInputEditorViewModel) {
            viewType = 2;
        }

        @Override
        public void visit(PayingOptionEditorViewModel payingOptionEditorViewModel) {
            viewType = 3;
        }

        @Override
        public void visit(OptionSliderEditorViewModel optionSliderViewModel) {
            viewType = 4;
        }
    }

    /**
     * Maps a view type to a new layout and holder pair, handing each holder the options editor and
     * the fragment as its listener.
     */
    private static class ViewAndHolderByOptionViewModelProvider implements CardViewProvider<Integer, ViewHolderHandle<OptionViewModel>>{

        private final Options options;
        private final ChoiceOptionViewHolder.Listener listener;
        private ViewHolderHandle<OptionViewModel> viewAndHolder;

        public ViewAndHolderByOptionViewModelProvider(Options options, ChoiceOptionViewHolder.Listener listener) {
            this.options = options;
            this.listener = listener;
        }

        @Override
        public ViewHolderHandle<OptionViewModel> get(Integer viewType) {
            switch(viewType) {
                case 0: provide(R.layout.checkbox_option_view, new CheckboxOptionViewHolder(listener)); break;
                case 1: provide(R.layout.choice_option_view, new ChoiceOptionViewHolder(listener)); break;
                case 2: provide(R.layout.input_option_layout, new InputOptionViewHolder(listener)); break;
                // Paying options reuse the checkbox layout with their own holder.
                case 3: provide(R.layout.checkbox_option_view, new PayingOptionViewHolder(listener)); break;
                case 4: provide(R.layout.slider_option_view, new SliderOptionViewHolder(listener)); break;
            }
            // A type outside 0 to 4 leaves viewAndHolder as set by the previous call.
            return viewAndHolder;
        }

        /**
         * Every holder gets the options before it is wrapped with its layout resource.
         */
        protected void provide(int viewResId, OptionsViewHolder optionsViewHolder) {
            optionsViewHolder.setOptions(options);
            viewAndHolder = ViewHolderHandle.of(viewResId, optionsViewHolder);
        }

    }


}
