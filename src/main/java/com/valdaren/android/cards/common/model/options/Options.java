/*
 * Adds typed setters to OptionsReader, so one object can both read and write option values.
 */
package com.valdaren.android.cards.common.model.options;

public interface Options extends OptionsReader {

  void setBoolean(String optionName, Boolean value);
  void setInteger(String optionName, Integer value);
  void setString(String optionName, String value);

}
