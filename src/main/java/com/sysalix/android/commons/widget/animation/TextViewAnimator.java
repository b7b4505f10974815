/*
 * Extends ViewAnimator so a TextView's text also follows its TextViewState. A text change plays as
 * a fade-out, a sync and a fade-in, and empty text keeps the view hidden.
 */
package com.sysalix.android.commons.widget.animation;

import android.widget.TextView;

import com.sysalix.android.commons.widget.state.TextViewState;

public class TextViewAnimator extends ViewAnimator {

	private final TextView textView;
	private final TextViewState state;

	/**
	 * One-shot flag: the next evalTransition treats the text as changed even when it matches, then
	 * clears the flag.
	 */
	private boolean forceUpdate = false;

	public TextViewAnimator(TextView textView, boolean invisibleWhileHidden, TextViewState state) {
		super(textView, invisibleWhileHidden, state);
		this.textView = textView;
		this.state = state;
		setVisible(state.visible);
	}

	@Override
	public int evalTransition(int transition) {
		CharSequence text = textView.getText();
		// A changed text is faded out, synced and faded back in.
		transition = isEmpty(state.text) ? (isEmpty(text) ? transition : transition | HIDE | SYNC) :
			(!state.text.equals(text) || forceUpdate ? transition | HIDE | SYNC : transition);
		forceUpdate = false;
		// For example, with state text "Hi", view text "Ho" and a visible state, HIDE | SYNC is
		// added here and the base class adds SHOW, which selects the cross-fade branch in animate.
		return super.evalTransition(transition);
	}

	public void setText(String text) {
		boolean prevEmpty = isEmpty(state.text);
		state.text = text;
		// A view whose text was empty turns visible once it gets text. New text that is empty
		// still stays hidden through setVisible.
		setVisible(prevEmpty || state.visible);
	}

	@Override
	public void sync() {
		super.sync();
		textView.setText(state.text);
	}

	private static boolean isEmpty(CharSequence value) {
		return value == null || value.length() == 0;
	}

	@Override
	public TextViewState getState() {
		return state;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setTextResource(int resId) {
		setText(textView.getResources().getString(resId));
	}

	public void setFormattedText(int resId, Object... args) {
		setText(textView.getResources().getString(resId, args));
	}

	@Override
	public void setVisible(boolean visible) {
		// Empty text overrides any request to show.
		super.setVisible(isEmpty(state.text) ? false : visible);
	}

}
