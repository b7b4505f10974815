/*
 * Keeps a registry of declared options by name, each with a type, a default value and an integer
 * native id, and answers lookups against it. Every public declare method passes its arguments to
 * one private declare, which stores an OptionModel in a hash map keyed by name.
 */
package com.valdaren.android.cards.common.model.options;

import java.util.HashMap;
import java.util.Map;

public class MapBasedOptionsModel implements OptionsModel {

  public void declareBoolean(String name, Boolean defaultValue) {
    declare(name, defaultValue, OptionType.BOOLEAN, 0);
  }

  public void declareInteger(String name, Integer defaultValue) {
    declare(name, defaultValue, OptionType.INTEGER, 0);
  }

  public void declareNativeBoolean(String name, int nativeId) {
    // Native declarations have no default value, so readers that fall back to the default get
    // null. Plain declarations use native id 0.
    declare(name, null, OptionType.BOOLEAN, nativeId);
  }

  public void declareNativeInteger(String name, int nativeId) {
    declare(name, null, OptionType.INTEGER, nativeId);
  }

  public void declareNativeString(String name, int nativeId) {
    declare(name, null, OptionType.STRING, nativeId);
  }

  public void declareString(String name, String defaultValue) {
    declare(name, defaultValue, OptionType.STRING, 0);
  }

  @Override
  public boolean exists(String name) {
    return optionModels.containsKey(name);
  }

  @Override
  public Iterable<OptionModel> getDeclaredOptions() {
    // Returns the map's live value view in hash order, not in declaration order.
    return optionModels.values();
  }

  @Override
  public OptionModel getOptionModel(String name) {
    // Returns null for a name that was never declared.
    return optionModels.get(name);
  }

  private void declare(String name, Object defaultValue, OptionType type, int nativeId) {
    // Declaring a name again replaces the earlier model.
    optionModels.put(name, new OptionModel(name, type, defaultValue, nativeId));
  }

  private final Map<String, OptionModel> optionModels = new HashMap<>();

}
