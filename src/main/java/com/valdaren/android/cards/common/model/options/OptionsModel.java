/*
 * Adds declaration methods to OptionsModelReader. The plain variants take a default value, and the
 * native variants take an int id in its place.
 */
package com.valdaren.android.cards.common.model.options;

public interface OptionsModel extends OptionsModelReader {

  void declareBoolean(String name, Boolean defaultValue);
  void declareInteger(String name, Integer defaultValue);
  void declareNativeBoolean(String name, int nativeId);
  void declareNativeInteger(String name, int nativeId);
  void declareNativeString(String name, int nativeId);
  void declareString(String name, String defaultValue);

}
