/*
 * Places at most one card per seat around a rectangle for 3, 4 or 5 seat tables, keeping cardViews
 * and the shared TrickSetState in step: slot i holds the view, state.cards[i] and state.orders[i].
 * The constructor rebuilds views from saved state in the sequence given by the saved orders, and
 * the order counter then carries on from there. Insert and remove methods change both together;
 * layoutCards places views by the slot constants within the inherited bounds, then applies the
 * visibility flag as alpha.
 */
package com.valdaren.android.cards.common.view;

import provider.CardViewProvider;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.view.state.TrickSetState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Arrangement of cards in a layout.
 */
public class TrickSetLayout extends AbstractTrickSetLayout {

    /**
     * Card and gap sizes used by layoutCards and the intrinsic size.
     */
    public static class Params {
        /**
         * Width of a card.
         */
        public final int cardWidth;

        /**
         * Height of a card.
         */
        public final int cardHeight;

        /**
         * Width of the space.
         */
        public final int spaceWidth;

        /**
         * Height of the space.
         */
        public final int spaceHeight;

        public Params(final int cardWidth, final int cardHeight, final int spaceWidth, final int spaceHeight) {
            this.cardWidth = cardWidth;
            this.cardHeight = cardHeight;
            this.spaceWidth = spaceWidth;
            this.spaceHeight = spaceHeight;
        }
    }

    /**
     * Slot indices into cardViews for each table size. layoutCards places the 3-, 4- and 5-seat
     * tables by these values.
     */
    public final static int CARDS3_RIGHT = 0;
    public final static int CARDS3_BOTTOM = 1;
    public final static int CARDS3_LEFT = 2;

    public final static int CARDS4_TOP = 0;
    public final static int CARDS4_RIGHT = 1;
    public final static int CARDS4_BOTTOM = 2;
    public final static int CARDS4_LEFT = 3;

    /**
     * Five-seat slots run clockwise on screen from top-left: top-left 0, top-right 1, right 2,
     * bottom 3, left 4.
     */
    public final static int CARDS5_BOTTOM = 3;
    public final static int CARDS5_RIGHT = 2;
    public final static int CARDS5_LEFT = 4;
    public final static int CARDS5_TOP_LEFT = 0;
    public final static int CARDS5_TOP_RIGHT = 1;

    /**
     * One slot per seat, null where no card is shown.
     */
    private final CardView[] cardViews;
    /**
     * Last play order handed out; insertCardView increments it before storing, so stored orders
     * start at 1 and 0 marks an empty slot.
     */
    private int order = 0;
    private final Params params;
    private final TrickSetState state;

    /**
     * Each slot of state.orders indexes cardViews, so numberOfSeats must be at least
     * state.orders.length, and state.orders must be non-empty or the last index below is -1.
     */
    public TrickSetLayout(final Params params, final TrickSetState state, final CardViewProvider<Card, CardView> cardViewProvider, final int numberOfSeats) {
        this.params = params;
        this.state = state;
        this.cardViews = new CardView[numberOfSeats];

        final Integer[] arrayIndices = IntArrayIndexComparator.makeIndexArray(state.orders.length);
        Arrays.sort(arrayIndices, new IntArrayIndexComparator(state.orders));
        for (final Integer index : arrayIndices) {
            if (state.cards[index] != null) {
                // insertCardView stamps each restored card with the next counter value,
                // renumbering orders in sorted sequence.
                insertCardView(index, cardViewProvider.get(state.cards[index]));
            }
        }
        // The counter resumes from the order now held by the last sorted slot; if that slot has no
        // card, its saved value is used untouched.
        order = state.orders[arrayIndices[arrayIndices.length - 1]];
    }

    @Override
    public int getCardPosition(final int nbPlayers, final PlayerPosition playerPosition) {
        // Any count other than 4 or 5 is treated as 3 seats; a seat absent from that table, such
        // as North with 3 players, throws IllegalArgumentException.
        if (nbPlayers == 4) {
            switch (playerPosition) {
                case North: {
                    return CARDS4_TOP;
                }
                case South: {
                    return CARDS4_BOTTOM;
                }
                case East: {
                    return CARDS4_RIGHT;
                }
                case West: {
                    return CARDS4_LEFT;
                }
                default: {
                    throw new IllegalArgumentException();
                }
            }
        }
        else if (nbPlayers == 5) {
            switch (playerPosition) {
                case South: {
                    return CARDS5_BOTTOM;
                }
                case NorthWest: {
                    return CARDS5_TOP_LEFT;
                }
                case NorthEast: {
                    return CARDS5_TOP_RIGHT;
                }
                case West: {
                    return CARDS5_LEFT;
                }
                case East: {
                    return CARDS5_RIGHT;
                }
                default: {
                    throw new IllegalArgumentException();
                }
            }
        }
        else {
            switch (playerPosition) {
                case South: {
                    return CARDS3_BOTTOM;
                }
                case East: {
                    return CARDS3_RIGHT;
                }
                case West: {
                    return CARDS3_LEFT;
                }
                default: {
                    throw new IllegalArgumentException();
                }
            }
        }
    }

    @Override
    public List<CardView> getCardViews() {
        // Empty slots are skipped, so positions here do not match slot indices;
        // getPositionedCardViews keeps them.
        final List<CardView> views = new ArrayList<CardView>(cardViews.length);
        for (final CardView cw : cardViews) {
            if (cw != null) {
                views.add(cw);
            }
        }
        return views;
    }

    @Override
    public void insertCardView(final int index, final CardView cw) {
        // Any card already in the slot is overwritten without removal.
        state.cards[index] = cw.card;
        state.orders[index] = ++order;
        cardViews[index] = cw;
    }

    @Override
    public void insertCardViews(int index, final List<CardView> cardWidgets) {
        // Slots wrap around: with 4 seats, starting at 3 with three cards fills slots 3, 0 and 1.
        final int n = cardViews.length;
        for (final CardView cw : cardWidgets) {
            insertCardView(index, cw);
            index++;
            index %= n;
        }
    }

    @Override
    public void layoutCards() {
        // With left 0, right 400 and cardWidth 80, x is 200 and cx 160, which centres a card
        // horizontally.
        final int x = (right + left) / 2;
        final int y = (bottom + top) / 2;
        final int cw = params.cardWidth;
        final int ch = params.cardHeight;
        final int cy = y - ch / 2;
        final int cx = x - cw / 2;

        if (cardViews.length == 4) {
            position(cardViews[CARDS4_TOP], cx, top);
            position(cardViews[CARDS4_RIGHT], right - cw, cy);
            position(cardViews[CARDS4_BOTTOM], cx, bottom - ch);
            position(cardViews[CARDS4_LEFT], left, cy);
        }
        else if (cardViews.length == 5) {
            // The two top cards overlap by half a card, centred on x: with cw 80 and x 200,
            // top-left spans 140 to 220 and top-right 180 to 260.
            final int cw4 = cw / 4;
            position(cardViews[CARDS5_TOP_LEFT], x - cw + cw4, top);
            position(cardViews[CARDS5_TOP_RIGHT], x - cw4, top);
            position(cardViews[CARDS5_RIGHT], right - cw, cy);
            position(cardViews[CARDS5_BOTTOM], cx, bottom - ch);
            position(cardViews[CARDS5_LEFT], left, cy);
        }
        else if (cardViews.length == 3) {
            position(cardViews[CARDS3_RIGHT], right - cw, cy);
            position(cardViews[CARDS3_BOTTOM], cx, bottom - ch);
            position(cardViews[CARDS3_LEFT], left, cy);
        }

        // Hidden cards keep their slots and positions; only their alpha changes.
        final float alpha = state.visible ? 1 : 0;
        for (final CardView cardView : cardViews) {
            if (cardView != null) {
                cardView.alpha(alpha);
            }
        }
    }

    @Override
    public boolean removeCardView(final CardView cw) {
        // Matching is by identity, and the order is reset to 0 to mark the slot empty.
        for (int i = 0; i < cardViews.length; i++) {
            if (cardViews[i] == cw) {
                state.cards[i] = null;
                state.orders[i] = 0;
                cardViews[i] = null;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean removeCardViews(final List<CardView> cards) {
        for (final CardView cardView : cards) {
            // The loop stops at the first card not found; cards before it stay removed.
            if (!removeCardView(cardView)) {
                return false;
            }
        }
        return true;
    }

    private void position(final CardView cw, final int x, final int y) {
        // Empty slots are skipped so layoutCards can pass any slot.
        if (cw == null) return;
        cw.position(x, y);
    }

    public CardView getCardViewAt(final int i) {
        return cardViews[i];
    }

    @Override
    int getIntrinsicHeight() {
        // Two cards plus gaps: cardHeight 100 and spaceHeight 10 give 220.
        return 2 * (params.cardHeight + params.spaceHeight);
    }

    @Override
    int getIntrinsicWidth() {
        return 2 * (params.cardWidth + params.spaceWidth);
    }

    public List<CardView> getPositionedCardViews() {
        // Indexed by slot and includes null entries for empty slots.
        return Arrays.asList(cardViews);
    }

    @Override
    public void setVisible(final boolean visible) {
        // Only records the flag; it takes effect at the next layoutCards.
        state.visible = visible;
    }

    @Override
    public int size() {
        return cardViews.length;
    }

}
