/*
 * Binds one option row. setView finds the label, listens for clicks on it, and then calls
 * onViewSet; setModel fills the label and then calls onModelSet. setView must come before
 * setModel, which writes to the label. When the model has info content, the label ends in a help
 * icon, and a click on it passes the model to the listener.
 */
package com.valdaren.android.cards.common.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.data.options.OptionsViewHolder;
import com.valdaren.android.cards.common.model.options.OptionViewModel;
import com.valdaren.android.cards.common.model.options.Options;

public abstract class AbstractOptionViewHolder<L extends AbstractOptionViewHolder.Listener>
		implements OptionsViewHolder, View.OnClickListener{
	protected View view;
	protected Options options;
	protected OptionViewModel model;
	protected final L listener;
	private TextView labelView;
	private ImageSpan imageSpan;
	
	public AbstractOptionViewHolder(L listener) {
		super();
		this.listener = listener;
	}

	public void setView(View view){
		this.view = view;
		labelView = (TextView)view.findViewById(R.id.label);
		labelView.setOnClickListener(this);
		onViewSet();
	}

	public void setModel(OptionViewModel model){
		this.model = model;
		int labelResId = model.getLabelResId();
		
		if(model.getInfoContentResId() == 0){
			labelView.setText(labelResId);
			labelView.setClickable(false);
		} else {
			// The help image span is built once and reused for every later model.
			if(imageSpan == null){
				imageSpan = new ImageSpan(view.getContext(), R.drawable.help, DynamicDrawableSpan.ALIGN_BOTTOM);
			}
			// The suffix " (?)" is four characters, and the span covers only the last three, so
			// the image replaces "(?)" and keeps the space. For example, "Speed (?)" has length 9,
			// and the span runs from 6 to 9.
			String labelText = labelView.getResources().getString(labelResId) + " (?)";
			int pos = labelText.length();
			SpannableString span = new SpannableString(labelText);
			span.setSpan(imageSpan, pos - 3, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			labelView.setText(span);
			labelView.setClickable(true);
		}
		
		onModelSet();
	}
	
	@Override
	public void onClick(View v) {
		// A label for a model without info content is also made non-clickable in setModel, so this
		// check rarely fails.
		if(v == labelView){
			if(model.getInfoContentResId() != 0)
				listener.onOptionInfoClick(model);
		}
	}
	
	protected abstract void onViewSet();
	protected abstract void onModelSet();

	@Override
	public void setOptions(Options options) { 
		this.options = options;
	}
	
	public interface Listener{
		void onOptionInfoClick(OptionViewModel model);
	}
}
