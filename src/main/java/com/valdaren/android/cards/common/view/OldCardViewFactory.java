/*
 * Declares one untyped factory method that builds an object from a card.
 */
package com.valdaren.android.cards.common.view;

public interface OldCardViewFactory {

   public Object newInstance(Object card);

}
