/*
 * Describes a choice editor for one option. It holds two integer resource ids, one for labels and
 * one for values, which a visitor reads after accept passes this model to it.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionChoiceEditorViewModel extends OptionEditorViewModel {

  private final String optionName;
  /**
   * Both ids are plain ints that are only returned by the getters. Nothing in this class resolves
   * them.
   */
  private final int labelsResId;
  private final int valuesResId;

  @Override
  public void accept(Object visitor) {
    // A visitor of any other type causes a ClassCastException.
    accept((OptionEditorViewModelVisitor) visitor);
  }

  public void accept(OptionEditorViewModelVisitor visitor) {
    visitor.visit(this);
  }

  public OptionChoiceEditorViewModel(String optionName, int labelsResId, int valuesResId) {
    this.optionName = optionName;
    this.labelsResId = labelsResId;
    this.valuesResId = valuesResId;
  }

  public int getLabelsResId() {
    return labelsResId;
  }

  public String getOptionName() {
    return optionName;
  }

  public int getValuesResId() {
    return valuesResId;
  }

}
