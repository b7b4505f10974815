/*
 * A check-box editor that also carries a purchase listener from PayingOptionViewHolder. A visitor
 * gets the listener through the getter.
 */
package com.valdaren.android.cards.common.model.options;

import com.valdaren.android.cards.common.view.PayingOptionViewHolder;

public class PayingOptionEditorViewModel extends OptionCheckBoxEditorViewModel {

  private final PayingOptionViewHolder.OnShouldStartPurchaseListener onShouldStartPurchaseListener;

  @Override
  public void accept(Object visitor) {
    accept((OptionEditorViewModelVisitor) visitor);
  }

  @Override
  public void accept(OptionEditorViewModelVisitor visitor) {
    // Both accept methods must be overridden. Otherwise the inherited check-box accept would call
    // visit(OptionCheckBoxEditorViewModel), and the paying overload would never run.
    visitor.visit(this);
  }

  public PayingOptionEditorViewModel(String optionName, PayingOptionViewHolder.OnShouldStartPurchaseListener onShouldStartPurchaseListener) {
    super(optionName);
    this.onShouldStartPurchaseListener = onShouldStartPurchaseListener;
  }

  public PayingOptionViewHolder.OnShouldStartPurchaseListener getOnShouldStartPurchaseListener() {
    return onShouldStartPurchaseListener;
  }

}
