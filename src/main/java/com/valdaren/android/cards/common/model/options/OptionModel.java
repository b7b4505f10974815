/*
 * Describes one declared option: its name, value type, default value and native id. Equality and
 * hashing use only the name, so two models with the same name but different types compare equal.
 */
package com.valdaren.android.cards.common.model.options;

public class OptionModel {

  /**
   * May be null, as it is for the native declarations in MapBasedOptionsModel.
   */
  private final Object defaultValue;
  private final String name;
  private int nativeId;
  private final OptionType type;

  public OptionModel(String name, OptionType type, Object defaultValue, int nativeId) {
    this.name = name;
    this.type = type;
    this.defaultValue = defaultValue;
    this.nativeId = nativeId;
  }

  @Override
  public boolean equals(Object obj) {
    return ((OptionModel) obj).name.equals(this.name);
  }

  public Object getDefaultValue() {
    return this.defaultValue;
  }

  public String getName() {
    return name;
  }

  public int getNativeId() {
    return nativeId;
  }

  public OptionType getType() {
    return type;
  }

  @Override
  public int hashCode() {
    return this.name.hashCode();
  }

}
