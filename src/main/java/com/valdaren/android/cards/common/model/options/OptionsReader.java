/*
 * Typed read access to option values, plus the model that declares which options exist.
 */
package com.valdaren.android.cards.common.model.options;

public interface OptionsReader {

  Boolean getBoolean(String optionName);
  Integer getInteger(String optionName);
  OptionsModelReader getModel();
  String getString(String optionName);

}
