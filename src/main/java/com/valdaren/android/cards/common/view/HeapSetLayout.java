/*
 * Lays out cards as a series of heaps that all share one center. Each heap is placed with a random
 * offset and its cards are fanned horizontally. The card lists in HeapSetState and the CardView
 * lists held here are index-aligned, with one entry per heap. The random offset of each heap is
 * saved in the state's offsetRatios, so repeated layouts keep the heaps in place. Inserting always
 * appends a new heap. Removing a heap's last card drops the heap, its cards and its offset
 * together.
 */
package com.valdaren.android.cards.common.view;

import provider.CardViewProvider;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.util.CardViewUtil;
import com.valdaren.android.cards.common.view.state.HeapSetState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HeapSetLayout extends AbstractTrickSetLayout {

   private final HeapSetState state;
   /**
    * One list of views per heap, in the same order as state.cards.
    */
   private final List<List<CardView>> cardViews;
   private static String TAG = "HeapSetLayout";

   public static class Params {
      public final int cardWidth;
      public final int cardHeight;
      public final float cardOffsetRatio;
      public final float randomRatio;

      public Params(int cardWidth, int cardHeight, float cardOffsetRatio, float randomRatio) {
         this.cardWidth = cardWidth;
         this.cardHeight = cardHeight;
         this.cardOffsetRatio = cardOffsetRatio;
         this.randomRatio = randomRatio;
      }
   }

   private final Params params;

   public HeapSetLayout(Params params, HeapSetState state, CardViewProvider<Card, CardView> cardViewProvider) {
      super();
      this.params = params;
      this.state = state;
      this.cardViews = new ArrayList<List<CardView>>();
      // Builds one view per card from the saved state, keeping heap order and card order.
      for (int i = 0; i < state.cards.size(); i++) {
         List<CardView> cvl = new ArrayList<CardView>();
         List<Card> cardList = state.cards.get(i);
         for (int c = 0; c < cardList.size(); c++) {
            Card card = cardList.get(c);
            CardView cardView = cardViewProvider.get(card);
            cvl.add(cardView);
         }
         this.cardViews.add(cvl);
      }
   }

   @Override
   public List<CardView> getCardViews() {
      List<CardView> cardViews = new LinkedList<CardView>();
      for (List<CardView> subset : this.cardViews) {
         cardViews.addAll(subset);
      }
      return cardViews;
   }

   @Override
   public void insertCardView(int index, CardView cv) {
      if (cv != null) {
         List<Card> subsetCards = new LinkedList<Card>();
         subsetCards.add(cv.card);
         state.cards.add(subsetCards);
         List<CardView> subsetCardViews = new LinkedList<CardView>();
         subsetCardViews.add(cv);
         this.cardViews.add(subsetCardViews);
      }
   }

   @Override
   public void insertCardViews(int index, List<CardView> cvl) {
      if (cvl != null) {
         // The whole list becomes one new heap at the end; the index is ignored here too.
         state.cards.add(CardViewUtil.extractCards(cvl));
         this.cardViews.add(cvl);
      }
   }

   @Override
   public void layoutCards() {
      final int centerX = (left + right) / 2;
      final int centerY = (top + bottom) / 2;
      // Top-left corner of a card centered in the layout bounds.
      final int cardsY = centerY - params.cardHeight / 2;
      final int cardsX = centerX - params.cardWidth / 2;
      for (int h = 0; h < this.cardViews.size(); h++) {
         List<CardView> cvl = this.cardViews.get(h);
         Float offsetRatio = null;
         if (h >= state.offsetRatios.size()) {
            // Random heap offset, kept in the state so the heap stays in place
            offsetRatio = -params.randomRatio / 2f + params.randomRatio * (float) Math.random();
            state.offsetRatios.add(offsetRatio);
         } else {
            offsetRatio = state.offsetRatios.get(h);
         }
         int heapSize = cvl.size();
         for (int i = 0; i < heapSize; i++) {
            CardView cv = cvl.get(i);
            // Fans the heap around the center. With heapSize 3, the factor i + 1 - 2 is -1, 0 and
            // +1. With cardWidth 100, cardOffsetRatio 0.25 and offset 0, the x shifts are -25, 0
            // and +25 from cardsX.
            int x = Math.round((offsetRatio + (i + 1 - (heapSize + 1)/2f) * params.cardOffsetRatio) * params.cardWidth) + cardsX;
            // Each card in a heap shares the same vertical shift, which is the heap's offset times
            // the card height.
            int y = Math.round(offsetRatio.floatValue() * params.cardHeight) + cardsY;
            position(cv, x, y);
         }
      }
   }

   @Override
   public boolean removeCardView(CardView cv) {
      // The loop runs over a copy of the heap list, because an emptied heap is removed from
      // this.cardViews.
      List<List<CardView>> heaps = new LinkedList<List<CardView>>(this.cardViews);
      // Heaps are walked alongside state.cards. When a heap becomes empty, its entries and its
      // offset are dropped so the lists stay aligned.
      for (int h = 0; h < heaps.size(); h++) {
         List<Card> cardSubset = state.cards.get(h);
         List<CardView> cardViewSubset = heaps.get(h);
         if (cardViewSubset.contains(cv)) {
            cardViewSubset.remove(cv);
            cardSubset.remove(cv.card);
            if (cardViewSubset.size() == 0) {
               this.cardViews.remove(cardViewSubset);
               state.cards.remove(cardSubset);
               if (h < state.offsetRatios.size()) state.offsetRatios.remove(h);
            }
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean removeCardViews(List<CardView> cardViewSubset) {
      // Stops at the first card that is not found. Cards removed before that point stay removed.
      for (CardView cv : cardViewSubset) {
         if (!removeCardView(cv)) {
            return false;
         }
      }
      return true;
   }

   @Override
   public int size() {
      int size = 0;
      for (List<CardView> cvl : this.cardViews) {
         size += cvl.size();
      }
      return size;
   }

   private void position(CardView cv, int x, int y) {
      if (cv == null) {
         return;
      }
      cv.position(x, y);
   }

   @Override
   public int getCardPosition(int nbPlayers, PlayerPosition pp) {
      // Cards here are not placed per player, so the position is always 0.
      return 0;
   }

   @Override
   int getIntrinsicHeight() {
      // Reports a size of two card heights by three card widths.
      return 2 * params.cardHeight;
   }

   @Override
   int getIntrinsicWidth() {
      return 3 * params.cardWidth;
   }

   @Override
   public void setVisible(boolean visible) {

   }
}
