/*
 * Describes a slider editor for one option with integer minimum, maximum and step values. A
 * visitor reads them through the getters after accept passes this model to it.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionSliderEditorViewModel extends OptionEditorViewModel {

  private final String optionName;
  private final int minValue;
  private final int maxValue;
  private final int stepValue;

  @Override
  public void accept(Object visitor) {
    // A visitor of any other type causes a ClassCastException.
    accept((OptionEditorViewModelVisitor) visitor);
  }

  public void accept(OptionEditorViewModelVisitor visitor) {
    visitor.visit(this);
  }

  /**
   * The arguments come in the order min, max, step. Nothing here checks that they are consistent
   * with each other.
   */
  public OptionSliderEditorViewModel(String optionName, int minValue, int maxValue, int stepValue) {
    this.optionName = optionName;
    this.minValue = minValue;
    this.maxValue = maxValue;
    this.stepValue = stepValue;
  }

  public int getMax() {
    return maxValue;
  }

  public int getMin() {
    return minValue;
  }

  public String getOptionName() {
    return optionName;
  }

  public int getStep() {
    return stepValue;
  }

}
