/*
 * Describes a text-input editor tied to one option by name, and passes itself to a visitor through
 * accept.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionInputEditorViewModel extends OptionEditorViewModel {

  private final String optionName;

  @Override
  public void accept(Object visitor) {
    // A visitor of any other type causes a ClassCastException.
    accept((OptionEditorViewModelVisitor) visitor);
  }

  public void accept(OptionEditorViewModelVisitor visitor) {
    // Calls visit(OptionInputEditorViewModel), chosen from the static type of this.
    visitor.visit(this);
  }

  public OptionInputEditorViewModel(String optionName) {
    this.optionName = optionName;
  }

  public String getOptionName() {
    return optionName;
  }

}
