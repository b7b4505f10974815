/*
 * Base type for option editors. Its accept takes an Object, which each subclass casts to the
 * visitor interface.
 */
package com.valdaren.android.cards.common.model.options;

public abstract class OptionEditorViewModel {

  public abstract void accept(Object visitor);

}
