/*
 * Checkbox row for an option that has to be purchased. Checking the box asks the editor view
 * model's purchase listener to start a flow from the checkbox's activity. The flow reports back
 * through onPurchaseFlowFinishedListener: on success the checked box is disabled, on failure it is
 * unchecked. Unchecking starts nothing, and an option already active when the model is set is
 * disabled at once, so it cannot be turned off here.
 */
package com.valdaren.android.cards.common.view;

import android.app.Activity;
import android.widget.CompoundButton;

import com.valdaren.android.cards.common.model.options.PayingOptionEditorViewModel;

public class PayingOptionViewHolder extends CheckboxOptionViewHolder {
    public interface OnShouldStartPurchaseListener {
        void onShouldStartPurchase(Activity activity, String optionName, OnPurchaseFlowFinishedListener onPurchaseFlowFinishedListener);
    }

    public interface OnPurchaseFlowFinishedListener {
        void onPurchaseFlowFinished(boolean activated);
    }

    public PayingOptionViewHolder(Listener listener) {
        super(listener);
    }

    private final OnPurchaseFlowFinishedListener onPurchaseFlowFinishedListener = new OnPurchaseFlowFinishedListener() {
      @Override
      public void onPurchaseFlowFinished(boolean activated) {
          if (activated) {
              checkBox.setEnabled(false);
          } else {
              checkBox.setChecked(false);
          }
      }
    };

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            PayingOptionEditorViewModel editorViewModel = (PayingOptionEditorViewModel) model.getEditorViewModel();
            OnShouldStartPurchaseListener listener = editorViewModel.getOnShouldStartPurchaseListener();
            listener.onShouldStartPurchase((Activity) checkBox.getContext(), getOptionName(), onPurchaseFlowFinishedListener);
        }
    }

    @Override
    protected void onModelSet() {
        super.onModelSet();

        boolean active = getModelValue();
        if (active) {
            checkBox.setEnabled(false);
        }
    }
}
