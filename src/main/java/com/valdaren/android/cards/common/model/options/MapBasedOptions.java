/*
 * Stores option values over a declared options model and falls back to the model's default for any
 * option that was never set. The typed getters and setters all go through the private get and set
 * methods, and both first assert that the name is declared in the model. Only values set through
 * this object are kept, in a private map; the model itself is never changed.
 */
package com.valdaren.android.cards.common.model.options;

import java.util.HashMap;
import java.util.Map;

import utils.Asserts;

public class MapBasedOptions implements Options {

  private final OptionsModelReader model;
  /**
   * Only names passed to set appear here, and a name set to null still counts as present, so get
   * returns that null instead of the default.
   */
  private final Map<String, Object> values = new HashMap<>();

  public MapBasedOptions(OptionsModelReader model) {
    this.model = model;
  }

  private Object get(String optionName) {
    Asserts.assertTrue(this.model.exists(optionName));

    if (values.containsKey(optionName)) {
      return values.get(optionName);
    }

    // Reached for names never set. The native declarations in MapBasedOptionsModel store a null
    // default, so for them this returns null.
    return this.model.getOptionModel(optionName).getDefaultValue();
  }

  private void set(String optionName, Object value) {
    Asserts.assertTrue(this.model.exists(optionName));
    values.put(optionName, value);
  }

  @Override
  public Boolean getBoolean(String optionName) {
    // The cast throws ClassCastException if the stored or default value is not a Boolean, because
    // set does not compare values with the declared OptionType.
    return (Boolean) get(optionName);
  }

  @Override
  public Integer getInteger(String optionName) {
    return (Integer) get(optionName);
  }

  @Override
  public OptionsModelReader getModel() {
    return this.model;
  }

  @Override
  public String getString(String optionName) {
    return (String) get(optionName);
  }

  @Override
  public void setBoolean(String optionName, Boolean value) {
    set(optionName, value);
  }

  @Override
  public void setInteger(String optionName, Integer value) {
    set(optionName, value);
  }

  @Override
  public void setString(String optionName, String value) {
    set(optionName, value);
  }

}
