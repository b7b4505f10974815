/*
 * Base for screens showing a card game board: it finds the CardsLayout through the id a subclass
 * provides, sizes it from the application's card dimensions, and keeps a map from each Card to its
 * bound CardView. Bound views are created once per card and reused; unbound views are added to the
 * layout but never recorded, so lookups by card skip them. Set layouts move card views between one
 * another through giveCardView, while this class fixes their drawing order by removing children
 * and re-adding them next to an anchor. Animation is passed on to the layout.
 */
package com.valdaren.android.cards.common.view;

import provider.CardViewProvider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

import com.sysalix.android.commons.widget.animation.Animatable;
import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.view.state.GameBoardViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class GameBoardViewHolder<L extends GameBoardViewHolder.Listener> implements Animatable {

    public static interface Listener {
    }

    private final CardsLayout layout;
    /**
     * Bound views by card; only createCardView adds entries, and only removeCardView drops them.
     */
    private final Map<Card, CardView> cardViews = new HashMap<Card, CardView>();
    protected final L listener;
    private final Context context;
    private final CardViewProvider<Card, Drawable> drawableProvider;
    /**
     * Each get makes a fresh view in the layout, even for a card seen before.
     */
    protected final CardViewProvider<Card, CardView> unboundCardViewProvider = new CardViewProvider<Card, CardView>() {
        @Override
        public CardView get(Card card) {
            return createUnboundCardView(card);
        }
    };
    /**
     * Returns the view already mapped to the card, creating and mapping one only on first use.
     */
    protected final CardViewProvider<Card, CardView> cardViewProvider = new CardViewProvider<Card, CardView>() {
        @Override
        public CardView get(Card card) {
            return getOrCreateCardView(card);
        }
    };

    public GameBoardViewHolder(View parent, GameBoardViewState state, L listener) {
        this.context = parent.getContext();
        this.listener = listener;
        final AbstractApplication<? extends Game> app = AbstractApplication.from(context);
        // The id must name a CardsLayout, and its card size is set here before any card view is
        // created.
        this.layout = (CardsLayout)parent.findViewById(provideCardsLayoutId());
        layout.cardWidth = app.getCardWidth();
        layout.cardHeight = app.getCardHeight();
        this.drawableProvider = app.getCardDrawableProvider();
    }

    protected abstract int provideCardsLayoutId();

    private CardView createUnboundCardView(Card card) {
        // The drawable comes from the application's provider; the view starts at 0,0 and joins the
        // layout at once.
        final CardView cardView = new CardView(context, card, drawableProvider.get(card));
        cardView.position(0, 0);
        layout.addCardView(cardView);
        return cardView;
    }

    private void placeRelatively(CardView cardView, CardView anchor, int offset) {
        // Removed first so the anchor's index is read after the shift; offset 0 puts the view
        // directly beneath the anchor, and 1 directly above it. If the anchor is not a child, the
        // view stays out of the layout.
        layout.removeView(cardView);
        final int index = layout.indexOfChild(anchor);
        if (index != -1) {
            layout.addView(cardView, index + offset);
        }
    }

    private void removeCardView(CardView cardView) {
        final Card card = cardView.card;
        // Unmaps the card and takes its view off the layout.
        cardViews.remove(card);
        removeUnboundCardView(cardView);
    }

    protected final void clearSet(ListableCardSetLayout set) {
        // Copied because removing from the set changes the list it returns.
        final List<CardView> cardViews = new ArrayList<CardView>(set.getCardViews());
        for (CardView cardView : cardViews) {
            set.removeCardView(cardView);
            removeCardView(cardView);
        }
    }

    protected final CardView createCardView(Card card) {
        final CardView cardView = createUnboundCardView(card);
        cardViews.put(card, cardView);

        return cardView;
    }

    protected final List<CardView> createCardViews(List<Card> cards) {
        final List<CardView> views = new ArrayList<CardView>(cards.size());
        for (Card card : cards) {
            views.add(createCardView(card));
        }
        return views;
    }

    protected final List<CardView> createUnboundCardViews(List<Card> cards) {
        final List<CardView> views = new ArrayList<CardView>(cards.size());
        for (Card card : cards) {
            views.add(createUnboundCardView(card));
        }
        return views;
    }

    protected final List<Card> extractCards(Iterable<CardView> cardViews) {
        final List<Card> cards = new LinkedList<Card>();

        for (CardView cardView : cardViews) {
            cards.add(cardView.card);
        }

        return cards;
    }

    protected final CardView getCardView(Card card) {
        return cardViews.get(card);
    }

    /**
     * Cards without a bound view are skipped, so the result can be shorter than the input.
     */
    protected final List<CardView> getCardViews(Iterable<Card> cards) {
        final List<CardView> views = new ArrayList<CardView>();
        for (Card card : cards) {
            final CardView cardView = getCardView(card);

            if (cardView != null) {
                views.add(cardView);
            }
        }

        return views;
    }

    protected final CardView getOrCreateCardView(Card card) {
        final CardView view = getCardView(card);

        return (view != null) ? view : createCardView(card);
    }

    /**
     * Moves each listed card found in oldSet into set at its list position and stacks it against a
     * neighbour: the last card goes above the one before it, and any other card goes below the one
     * after it. With cards A and B going into an empty set, A becomes index 0 with no neighbour,
     * then B is last and goes above A.
     */
    protected final void makeOpenSetGettingCardsInOrderFrom(OpenCardSetLayout set, List<Card> cards, AbstractCardSetLayout oldSet) {
        for (int i=0; i<cards.size(); ++i) {
            final CardView cardView = getCardView(cards.get(i));

            if (oldSet.hasCardView(cardView)) {
                oldSet.giveCardView(cardView, set, i);

                if (i == set.size()-1) {
                    // The first card in an empty set has no neighbour to stack against.
                    if (i > 0) placeAbove(cardView, set.getCardViewAt(i-1));
                } else {
                    placeBelow(cardView, set.getCardViewAt(i+1));
                }
            }
        }
    }

    protected final void placeAbove(CardView cardView, CardView anchor) {
        placeRelatively(cardView, anchor, 1);
    }

    protected final void placeAllAbove(List<CardView> cardViews, CardView anchor) {
        // Sorted by current child index so the views keep their relative order when re-added.
        final List<CardView> sortedCardViews = sortCardViewsByZIndex(cardViews);

        for (CardView cardView : sortedCardViews) {
            layout.removeView(cardView);
        }

        int index = layout.indexOfChild(anchor);
        for (CardView cardView : sortedCardViews) {
            // Pre-increment puts the first view just above the anchor: with the anchor at 4 after
            // the removals, the views go to 5, 6, 7.
            layout.addView(cardView, ++index);
        }
    }

    protected final void placeAllAboveAll(List<CardView> cardViews, List<CardView> anchors) {
        if (anchors.size() == 0) {
            return;
        }

        final List<CardView> sortedAnchors = sortCardViewsByZIndex(anchors);
        // The topmost anchor, so the views end above every anchor.
        placeAllAbove(cardViews, sortedAnchors.get(sortedAnchors.size()-1));
    }

    protected final void placeBelow(CardView cardView, CardView anchor) {
        placeRelatively(cardView, anchor, 0);
    }

    protected final void placeAllBelow(List<CardView> cardViews, CardView anchor) {
        final List<CardView> sortedCardViews = sortCardViewsByZIndex(cardViews);

        for (CardView cardView : sortedCardViews) {
            layout.removeView(cardView);
        }

        int index = layout.indexOfChild(anchor);
        for (CardView cardView : sortedCardViews) {
            // Post-increment inserts at the anchor's index each time and pushes the anchor up:
            // with the anchor at 3, two views go to 3 and 4 and the anchor moves to 5.
            layout.addView(cardView, index++);
        }
    }

    protected final void placeAllBelowAll(List<CardView> cardViews, List<CardView> anchors) {
        if (anchors.size() == 0) {
            return;
        }

        final List<CardView> sortedAnchors = sortCardViewsByZIndex(anchors);
        // The lowest anchor, so the views end below every anchor.
        placeAllBelow(cardViews, sortedAnchors.get(0));
    }

    protected final void removeUnboundCardViews(Iterable<CardView> cardViews) {
        for (CardView cardView : cardViews) {
            removeUnboundCardView(cardView);
        }
    }

    private void removeUnboundCardView(CardView cardView) {
        // Only the layout changes; any map entry for the card remains.
        layout.removeView(cardView);
    }

    protected final void trashCard(Card card, AbstractCardSetLayout oldSet, ListableCardSetLayout trash) {
        final CardView cardView = getCardView(card);

        // The card goes to the start of the trash, at index 0.
        oldSet.giveCardView(cardView, trash, 0);
    }

    protected final void trashCards(List<CardView> cardViews, AbstractCardSetLayout oldSet, ListableCardSetLayout trash) {
        oldSet.giveCardViews(cardViews, trash, 0);
    }

    protected final void trashSet(ListableCardSetLayout set, ListableCardSetLayout trash) {
        trashCards(set.getCardViews(), set, trash);
    }

    protected final void addSet(CardsLayout.Position position, int dx, int dy, AbstractCardSetLayout set) {
        layout.addCardSetLayout(position, dx, dy, set);
    }

    @Override
    public void animate(long duration, Interpolator interpolator, final Runnable endListener) {
        layout.animate(duration, interpolator, endListener);
    }

    private final Comparator<CardView> zIndexComparator = new Comparator<CardView>() {
        @Override
        public int compare(CardView lhs, CardView rhs) {
            // Ascending by zIndex, lowest child first.
            return lhs.zIndex < rhs.zIndex ? -1 : +1;
        }
    };

    private List<CardView> sortCardViewsByZIndex(List<CardView> cardViews) {
        final List<CardView> sortedCardViews = new ArrayList<CardView>(cardViews);

        for (CardView cardView : cardViews) {
            // zIndex is refreshed from the current child index before sorting; a view not in the
            // layout gets -1 and sorts first.
            cardView.zIndex = layout.indexOfChild(cardView);
        }

        Collections.sort(sortedCardViews, zIndexComparator);

        return sortedCardViews;
    }
}
