package com.valdaren.android.cards.common.model.options;

/**
 * Check-box editor for one option, identified only by option name.
 */
public class OptionCheckBoxEditorViewModel extends OptionEditorViewModel {

  private final String optionName;

  @Override
  public void accept(Object observer) {
    // Throws ClassCastException unless the observer is an OptionEditorViewModelVisitor.
    accept((OptionEditorViewModelVisitor) observer);
  }

  public void accept(OptionEditorViewModelVisitor visitor) {
    visitor.visit(this);
  }

  public OptionCheckBoxEditorViewModel(String optionName) {
    this.optionName = optionName;
  }

  public String getOptionName() {
    return optionName;
  }

}
