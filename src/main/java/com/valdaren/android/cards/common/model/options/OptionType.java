/*
 * The value kinds an option can hold, one for each typed getter and setter pair in Options.
 */
package com.valdaren.android.cards.common.model.options;

public enum OptionType {

  STRING, BOOLEAN, INTEGER

}
