/*
 * Describes a check-box editor bound to one option by name, and passes itself to a visitor through
 * accept.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionCheckBoxEditorViewModel extends OptionEditorViewModel {

  private final String optionName;

  @Override
  public void accept(Object visitor) {
    // Throws ClassCastException unless the visitor is an OptionEditorViewModelVisitor.
    accept((OptionEditorViewModelVisitor) visitor);
  }

  public void accept(OptionEditorViewModelVisitor visitor) {
    // Calls visit(OptionCheckBoxEditorViewModel). A subclass must override this to reach its own
    // overload.
    visitor.visit(this);
  }

  public OptionCheckBoxEditorViewModel(String optionName) {
    this.optionName = optionName;
  }

  public String getOptionName() {
    return optionName;
  }

}
