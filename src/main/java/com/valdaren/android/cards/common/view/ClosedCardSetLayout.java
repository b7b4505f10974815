/*
 * Holds a closed pile of cards: every card view sits at the same spot, the set's own left and top,
 * and the pile measures exactly one card. The view list and the card list in the shared
 * ClosedCardSetState change together on each insert and remove, so both describe the same pile.
 * The constructor builds the views for the cards already in the state through the provider.
 */
package com.valdaren.android.cards.common.view;

import provider.CardViewProvider;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.util.CardViewUtil;
import com.valdaren.android.cards.common.view.state.ClosedCardSetState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClosedCardSetLayout extends ListableCardSetLayout {

    public static class Params {
        public final int cardWidth;
        public final int cardHeight;

        public Params(int cardWidth, int cardHeight) {
            this.cardWidth = cardWidth;
            this.cardHeight = cardHeight;
        }
    }

    private final List<CardView> cardViews = new LinkedList<CardView>();
    private final Params params;
    private final ClosedCardSetState state;

    public ClosedCardSetLayout(Params params, ClosedCardSetState state, CardViewProvider<Card, CardView> cardViewProvider) {
        this.params = params;
        this.state = state;
        for (Card c : state.cards) {
            cardViews.add(cardViewProvider.get(c));
        }
    }

    public void clear() {
        // Copied first because getCardViews returns the live LinkedList that removeCardView
        // shrinks; iterating it directly would throw ConcurrentModificationException.
        List<CardView> cardViews = new ArrayList<CardView>(getCardViews());
        for (CardView cardView : cardViews) {
            removeCardView(cardView);
        }
    }

    @Override
    public void insertCardView(int index, CardView cardView) {
        // The index is not used; the view and its card are appended to the end of both lists.
        cardViews.add(cardView);
        state.cards.add(cardView.card);
    }

    @Override
    public void insertCardViews(int index, List<CardView> cardViews) {
        this.cardViews.addAll(cardViews);
        this.state.cards.addAll(CardViewUtil.extractCards(cardViews));
    }

    @Override
    public boolean removeCardView(CardView cardView) {
        // The card leaves the state even when the view is not in this set; the return value
        // reflects only the view list.
        state.cards.remove(cardView.card);
        return cardViews.remove(cardView);
    }

    @Override
    public boolean removeCardViews(List<CardView> cardViews) {
        state.cards.removeAll(CardViewUtil.extractCards(cardViews));
        return this.cardViews.removeAll(cardViews);
    }

    @Override
    public List<CardView> getCardViews() {
        return cardViews;
    }

    @Override
    int getIntrinsicHeight() {
        return params.cardHeight;
    }

    @Override
    int getIntrinsicWidth() {
        return params.cardWidth;
    }

    @Override
    public void layoutCards() {
        for (CardView cardView : cardViews) {
            // Every view gets the same position, so the cards overlap fully as one stack.
            cardView.position(left, top);
        }
    }

    /**
     * Visibility requests have no effect on this layout.
     */
    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public int size() {
        return cardViews.size();
    }

}
