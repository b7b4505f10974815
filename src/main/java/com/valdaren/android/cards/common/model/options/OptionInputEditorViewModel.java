package com.valdaren.android.cards.common.model.options;

/**
 * Input editor bound to a single option by name.
 */
public class OptionInputEditorViewModel extends OptionEditorViewModel {

  private final String optionName;

  @Override
  public void accept(Object observer) {
    // An observer that is not a visitor causes a ClassCastException.
    accept((OptionEditorViewModelVisitor) observer);
  }

  public void accept(OptionEditorViewModelVisitor visitor) {
    visitor.visit(this);
  }

  public OptionInputEditorViewModel(String optionName) {
    this.optionName = optionName;
  }

  public String getOptionName() {
    return optionName;
  }

}
