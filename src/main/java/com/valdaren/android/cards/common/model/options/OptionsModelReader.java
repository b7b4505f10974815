/*
 * Looks up declared options by name, or lists all of them.
 */
package com.valdaren.android.cards.common.model.options;

public interface OptionsModelReader {

  boolean exists(String name);
  Iterable<OptionModel> getDeclaredOptions();
  OptionModel getOptionModel(String name);

}
