/*
 * Answers hasCardView with a linear search over the list returned by getCardViews.
 */
package com.valdaren.android.cards.common.view;

import java.util.List;

public abstract class ListableCardSetLayout extends AbstractCardSetLayout {

   @Override
   public boolean hasCardView(CardView cv) {
      return getCardViews().contains(cv);
   }

   public abstract List<CardView> getCardViews();

}
