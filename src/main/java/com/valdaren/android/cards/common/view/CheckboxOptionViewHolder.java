/*
 * Option row whose checkbox shows and edits a boolean option, named by the model's editor view
 * model; each change is written straight into options. setOptions must come before setModel, since
 * onModelSet reads the value from options.
 */
package com.valdaren.android.cards.common.view;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.options.OptionCheckBoxEditorViewModel;

public class CheckboxOptionViewHolder extends AbstractOptionViewHolder<AbstractOptionViewHolder.Listener> 
implements CompoundButton.OnCheckedChangeListener{
	protected CheckBox checkBox;
	
	public CheckboxOptionViewHolder(Listener listener) {
		super(listener);
	}
	
	protected boolean getModelValue(){
		return options.getBoolean(getOptionName());
	}
	
	protected String getOptionName(){
		return ((OptionCheckBoxEditorViewModel) model.getEditorViewModel()).getOptionName();
	}

	@Override
	protected void onViewSet() {
		checkBox = (CheckBox)view.findViewById(R.id.checkbox);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		OptionCheckBoxEditorViewModel editorViewModel = (OptionCheckBoxEditorViewModel) model.getEditorViewModel();
		options.setBoolean(editorViewModel.getOptionName(), isChecked);
	}

	@Override
	protected void onModelSet() {
		// The listener is detached while the box is set from the model, so loading a value does
		// not write it back to options as a change.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(getModelValue());
		checkBox.setOnCheckedChangeListener(this);
	}

}
