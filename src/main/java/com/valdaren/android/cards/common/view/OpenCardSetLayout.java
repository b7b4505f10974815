/*
 * Arranges a hand of card views in one or two horizontal rows, fanning them by a per-card offset
 * and rotation and lifting selected ones. Every view sits in cardViews in insertion order and also
 * in exactly one of firstRange or secondRange, which together keep that same order. rebalanceCards
 * moves cards across the row boundary after each insertion, removal and layout pass. Selection,
 * hidden and disabled flags are stored per Card in the shared OpenCardSetState, so flag changes
 * show only on the next layoutCards call, which positions each row. Clicks reach the Listener
 * unless the card is disabled.
 */
package com.valdaren.android.cards.common.view;

import provider.CardViewProvider;
import com.valdaren.android.cards.common.util.CardViewUtil;

import android.view.View;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.view.state.OpenCardSetState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OpenCardSetLayout extends ListableCardSetLayout implements View.OnClickListener {
    /**
     * Insertion-ordered list behind getCardViews and the click wiring; insertCardView and
     * removeCardView keep its positions in step with state.cards.
     */
    private final List<CardView> cardViews = new LinkedList<>();

    /**
     * The two rows: firstRange is laid out at rangeIndex 0 and secondRange at rangeIndex 1,
     * shifted down by rangeDeltaY; reading firstRange then secondRange gives the card order.
     */
    private final List<CardView> firstRange = new LinkedList<>();
    private final List<CardView> secondRange = new LinkedList<>();

    /**
     * Not final: setParams swaps it without re-splitting or re-laying out, so new values apply
     * from the next rebalance or layout pass.
     */
    private Params params;

    private Listener listener;

    private final CardViewProvider<Card, CardView> cardViewProvider;

    private final OpenCardSetState state;

    /**
     * Builds views for the cards already in state without writing them back to state.cards, then
     * splits them between the rows.
     */
    public OpenCardSetLayout(Params params, OpenCardSetState state, CardViewProvider<Card, CardView> cardViewProvider) {
        this.params = params;
        this.state = state;
        this.cardViewProvider = cardViewProvider;

        for(Card card: state.cards) {
            // While fewer than 100 views exist, position 99 is past the end, so each view is
            // appended; as firstRange is still empty, every one goes into secondRange, and
            // rebalanceCards then moves the leading surplus into firstRange in order.
            rawInsert(99, cardViewProvider.get(card));
        }

        rebalanceCards();
    }

    private int computeRangeWidth(List<CardView> range, int dx) {
        // With hideAsFadeOut, hidden cards stay in the row at alpha 0 and keep their slot, so they
        // are subtracted only without it. Example: 4 cards, 1 hidden, no fade, cardWidth 100 and
        // dx 30 give 3 visible and 100 + 2 * 30 = 160.
        int nbVisibleCardViews = range.size() - (params.hideAsFadeOut ? 0 : countHiddenCardsInRange(range));
        if (nbVisibleCardViews == 0) {
            return 0;
        } else if (nbVisibleCardViews == 1) {
            return params.cardWidth;
        } else {
            return params.cardWidth + (nbVisibleCardViews - 1) * dx;
        }
    }

    private void insertCardViewInRange(List<CardView> range, int position, CardView cardView) {
        // Positions past the end append instead of throwing, which the constructor's position 99
        // relies on.
        if (position >= range.size()) {
            range.add(cardView);
        } else {
            range.add(position, cardView);
        }
    }

    private void insertCardViewInRanges(int position, CardView cardView) {
        int rangeSize = firstRange.size();
        // A position equal to firstRange's size lands at the end of firstRange rather than the
        // start of secondRange; the caller's rebalanceCards restores the expected row sizes either
        // way.
        if (position <= rangeSize) {
            insertCardViewInRange(firstRange, position, cardView);
        } else {
            insertCardViewInRange(secondRange, position - rangeSize, cardView);
        }
    }

    private void layoutRange(int rangeIndex, List<CardView> range) {
        int nbCardViewsInRange = range.size();

        if (nbCardViewsInRange == 0) {
            return;
        }

        int dx;
        if (params.extent != 0) {
            // A nonzero extent stretches or squeezes the row to exactly that width: extent 400,
            // cardWidth 100 and 4 cards give dx = 300 / 3 = 100. A single card needs no step,
            // which also avoids dividing by zero.
            dx = (nbCardViewsInRange == 1) ? 0 : (params.extent - params.cardWidth) / (nbCardViewsInRange - 1);
        } else {
            dx = params.cardDx;
        }
        // A maxDx of 0 means no cap; otherwise it limits the spread when few cards share a wide
        // extent, so dx 100 with maxDx 40 becomes 40.
        if (params.maxDx != 0 && dx > params.maxDx) {
            dx = params.maxDx;
        }

        int cardViewX, cardViewY;
        int extent = right - left;
        int rangeWidth = computeRangeWidth(range, dx);
        // Centres the visible width within the layout bounds; a row wider than the bounds gets a
        // negative offset and overflows both sides equally.
        cardViewX = left + (extent - rangeWidth) / 2;

        float angle = params.startAngle;
        // Rotation steps from startAngle toward endAngle, but the last card stops one increment
        // short of endAngle. For example, -10 to 10 over 4 cards gives -10, -5, 0, 5.
        float angleIncrement = (params.endAngle - params.startAngle) / nbCardViewsInRange;

        for (CardView cardView : range) {
            boolean isSelected = isSelected(cardView);
            boolean isHidden = isHidden(cardView);

            // Without fading, hidden cards drop to the bottom edge at half the layout width, out
            // of the row; the selection lift and row shift below still apply to them.
            if (isHidden && !params.hideAsFadeOut) {
                cardViewY = bottom;
            } else {
                cardViewY = top;
            }
            cardViewY -= (isSelected) ? params.cardSelectedDeltaY : 0;
            cardViewY += rangeIndex * params.rangeDeltaY;

            int x = (isHidden && !params.hideAsFadeOut) ? (right - left) / 2 : cardViewX;
            cardView.position(x, cardViewY);
            cardView.rotation(angle);

            if (params.hideAsFadeOut) {
                cardView.alpha((isHidden) ? 0 : 1);
            }

            // Unfaded hidden cards take no horizontal slot, matching computeRangeWidth, but the
            // angle still advances, so each card's tilt depends on its position among all cards in
            // the row.
            cardViewX += isHidden && !params.hideAsFadeOut ? 0 : dx;
            angle += angleIncrement;
        }
    }

    /**
     * Adds the view to cardViews and to a row without rebalancing; every caller runs
     * rebalanceCards afterwards.
     */
    private void rawInsert(int position, CardView cardView) {
        if (position >= cardViews.size()) {
            cardViews.add(cardView);
        } else {
            cardViews.add(position, cardView);
        }

        // Views added before setListener is called get wired there instead.
        if (listener != null) { cardView.setOnClickListener(this); }

        insertCardViewInRanges(position, cardView);
    }

    private void rebalanceCards() {
        int nbCardViewsInSecondRange = secondRange.size();
        // With 5 cards and a split, secondRange should hold 3; if it holds 1, the last 2 of
        // firstRange move to its front.
        int nbExpectedCardViewsInSecondRange = computeExpectedSecondRangeSize();

        if (nbCardViewsInSecondRange < nbExpectedCardViewsInSecondRange) {
            int nbMovedToSecondRange = nbExpectedCardViewsInSecondRange - nbCardViewsInSecondRange;
            for (int i = 0; i < nbMovedToSecondRange; ++i) {
                // Moving cards between the adjacent ends of the two rows keeps the combined
                // first-then-second order unchanged.
                secondRange.add(0, firstRange.remove(firstRange.size() - 1));
            }
        } else if (nbCardViewsInSecondRange > nbExpectedCardViewsInSecondRange) {
            int nbMovedToFirstRange = nbCardViewsInSecondRange - nbExpectedCardViewsInSecondRange;
            for (int i = 0; i < nbMovedToFirstRange; ++i) {
                firstRange.add(secondRange.remove(0));
            }
        }
    }

    private void removeCardViewInRanges(CardView cardView) {
        // A view is in only one row, so one of these calls finds nothing.
        firstRange.remove(cardView);
        secondRange.remove(cardView);
    }

    /**
     * Without dynamicSplit, a fixed card count decides. With it, the unsplit row width is compared
     * to the bounds from the last layout call: cardWidth 100, cardDx 30 and width 250 keep 6 cards
     * (250) in one row and split 7 (280).
     */
    private boolean shouldSplitCards() {
        int nbCardViews = size();
        if (!params.dynamicSplit) {
            return nbCardViews > params.rangeSplitThreshold;
        } else {
            int width = right - left;
            return params.cardWidth + params.cardDx * (size() - 1) > width;
        }
    }

    public void clear() {
        // Iterates over a copy because removeCardView removes from cardViews, which getCardViews
        // only wraps; removing from the live list while iterating it would throw
        // ConcurrentModificationException.
        for (CardView cardView : new ArrayList<>(getCardViews())) {
            removeCardView(cardView);
        }
    }

    public int computeExpectedSecondRangeSize() {
        int nbCardViews = size();
        // Rounds up so the second row takes the odd card: 7 cards give 3 + 1 = 4 there, leaving 3
        // in the first row.
        return shouldSplitCards() ? nbCardViews / 2 + nbCardViews % 2 : 0;
    }

    public void disable(CardView cardView) {
        // Checked first so a card is added to disabledCards only once, even if that collection
        // allows duplicates.
        if (isDisabled(cardView)) { return; }
        state.disabledCards.add(cardView.card);
    }

    public void disableAll(Iterable<CardView> cardViews) {
        for (CardView cardView : cardViews) {
            disable(cardView);
        }
    }

    public void enableAll(Iterable<CardView> cardViews) {
        for (CardView cardView : cardViews) {
            enable(cardView);
        }
    }

    public CardView getCardViewAt(int position) {
        int firstRangeSize = firstRange.size();
        // Counts through firstRange, then secondRange: with first [a, b] and second [c, d, e],
        // position 2 is c.
        return position < firstRangeSize ? firstRange.get(position) : secondRange.get(position - firstRangeSize);
    }

    public CardView getCardViewAtReversed(int position) {
        int secondRangeSize = secondRange.size();
        // Counts through secondRange first, each row in its own order: with the same rows,
        // position 0 is c and position 3 is a.
        return position < secondRangeSize ? secondRange.get(position) : firstRange.get(position - secondRangeSize);
    }

    public int getCardViewPosition(CardView cardView) {
        int pos = firstRange.indexOf(cardView);
        if (pos != -1) {
            return pos;
        }
        return firstRange.size() + secondRange.indexOf(cardView);
    }

    @Override
    int getIntrinsicWidth() {
        // A fixed extent is the width whatever the card count, matching the stretching in
        // layoutRange.
        if (params.extent != 0) {
            return params.extent;
        }

        // When split, the larger range's card count sets the width.
        int nbCardsInWidestRange = (getNbRanges() == 1) ? size() : Math.max(firstRange.size(), secondRange.size());
        // Example: cardWidth 100, cardDx 30 and rows of 3 and 4 cards give 100 + 30 * 3 = 190.
        return params.cardWidth + params.cardDx * (nbCardsInWidestRange - 1);
    }

    public void hideAll(Iterable<CardView> cardViews) {
        for (CardView cardView : cardViews) {
            hide(cardView);
        }
    }

    @Override
    public void insertCardView(int position, CardView cardView) {
        // state.cards follows the same append-past-end rule as cardViews, so both lists keep
        // matching positions.
        if (position >= cardViews.size()) {
            state.cards.add(cardView.card);
        } else {
            state.cards.add(position, cardView.card);
        }

        rawInsert(position, cardView);

        // Row sizes depend on the card count, so the split is recomputed on every insertion.
        rebalanceCards();
    }

    @Override
    public void insertCardViews(int position, List<CardView> cardViewsList) {
        // Consecutive positions keep the list's order within the hand; each call rebalances on its
        // own.
        for (int i = 0; i < cardViewsList.size(); ++i) {
            insertCardView(position + i, cardViewsList.get(i));
        }
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        super.layout(left, top, right, bottom);

        // Rebalances once the bounds are known, because a dynamic split depends on the width.
        rebalanceCards();
    }

    @Override
    public void layoutCards() {
        layoutRange(0, firstRange);

        // secondRange is laid out only when it holds cards.
        if (getNbRanges() == 2) {
            layoutRange(1, secondRange);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            CardView cardView = (CardView) v;
            // Clicks on disabled cards stop here and never reach the listener.
            if(isDisabled(cardView)) { return; }

            listener.onCardClick(this, cardView);
        }
    }

    @Override
    public boolean removeCardView(CardView cardView) {
        // Detached before the membership check, so even a view not in this layout loses its click
        // listener.
        cardView.setOnClickListener(null);

        boolean removed = cardViews.remove(cardView);
        if (removed) {
            state.cards.remove(cardView.card);

            // Clears the selection and disabled flags, so the card is unselected and enabled if it
            // is inserted again; its hidden flag stays in state.
            unselect(cardView);
            enable(cardView);
            removeCardViewInRanges(cardView);
            rebalanceCards();
        }

        return removed;
    }

    @Override
    public boolean removeCardViews(List<CardView> cardViewsList) {
        // Copies the argument so callers may pass getCardViews() itself, whose backing list
        // shrinks during the loop.
        for(CardView cardView: new ArrayList<>(cardViewsList)) {
            removeCardView(cardView);
        }

        // Returns true even if none of the views was present.
        return true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // Attaches or detaches this layout as the click handler on every current view; rawInsert
        // handles views added later.
        View.OnClickListener clickListener = (listener != null) ? this : null;

        for (CardView cardView : cardViews) {
            cardView.setOnClickListener(clickListener);
        }
    }

    public void showAll(Iterable<CardView> cardViews) {
        for (CardView cardView : cardViews) {
            show(cardView);
        }
    }

    public interface Listener {
        void onCardClick(OpenCardSetLayout layout, CardView cardView);
    }

    /**
     * Layout settings: a zero extent or maxDx turns that feature off, and dynamicSplit chooses the
     * width test over rangeSplitThreshold.
     */
    public static class Params {
        public final int cardSelectedDeltaY;
        public final int rangeDeltaY;
        public final int cardWidth;
        public final int cardHeight;
        public final int cardDx;
        public final int rangeSplitThreshold;
        public final float startAngle;
        public final float endAngle;
        public final int extent;
        public final int maxDx;
        public final boolean dynamicSplit;
        public final boolean hideAsFadeOut;

        public Params(int cardSelectedDeltaY, int rangeDeltaY, int cardWidth, int cardHeight, int cardDx, int rangeSplitThreshold, float startAngle, float endAngle, int extent, int maxDx, boolean dynamicSplit, boolean hideAsFadeOut) {
            this.cardSelectedDeltaY = cardSelectedDeltaY;
            this.rangeDeltaY = rangeDeltaY;
            this.cardWidth = cardWidth;
            this.cardHeight = cardHeight;
            this.cardDx = cardDx;
            this.rangeSplitThreshold = rangeSplitThreshold;
            this.startAngle = startAngle;
            this.endAngle = endAngle;
            this.extent = extent;
            this.maxDx = maxDx;
            this.dynamicSplit = dynamicSplit;
            this.hideAsFadeOut = hideAsFadeOut;
        }
    }

    private int countHiddenCardsInRange(List<CardView> range) {
        int n = 0;

        for (CardView cardView : range) {
            n += isHidden(cardView) ? 1 : 0;
        }

        return n;
    }

    public void enable(CardView cardView) {
        state.disabledCards.remove(cardView.card);
    }

    @Override
    public List<CardView> getCardViews() {
        return Collections.unmodifiableList(cardViews);
    }

    public int getDisabledSize() {
        return state.disabledCards.size();
    }

    @Override
    int getIntrinsicHeight() {
        return params.cardHeight;
    }

    public int getNbRanges() {
        // Reports one row unless secondRange holds cards, so an empty layout still reports one.
        return (secondRange.size() > 0) ? 2 : 1;
    }

    public List<CardView> getSelection() {
        return CardViewUtil.selectedViews(cardViewProvider, state.selectedCards);
    }

    public int getSelectionSize() {
        return state.selectedCards.size();
    }

    @Override
    public boolean hasCardView(CardView cardView) {
        return cardViews.indexOf(cardView) != -1;
    }

    /**
     * This and the other flag setters only change state; positions, lift and alpha update on the
     * next layoutCards.
     */
    public void hide(CardView cardView) {
        state.hiddenCards.add(cardView.card);
    }

    public boolean isDisabled(CardView cardView) {
        return state.disabledCards.contains(cardView.card);
    }

    public boolean isHidden(CardView cardView) {
        return state.hiddenCards.contains(cardView.card);
    }

    public boolean isSelected(CardView cardView) {
        return state.selectedCards.contains(cardView.card);
    }

    public void select(CardView cardView) {
        state.selectedCards.add(cardView.card);
    }

    public void selectAll(Iterable<CardView> cardViews) {
        for (CardView cardView : cardViews) {
            select(cardView);
        }
    }

    public void selectNone() {
        state.selectedCards.clear();
    }

    public void setParams(Params params) {
        this.params = params;
    }

    @Override
    public void setVisible(boolean visible) {
    }

    public void show(CardView cardView) {
        state.hiddenCards.remove(cardView.card);
    }

    @Override
    public int size() {
        // Sum of both rows, equal to the size of cardViews because every insert and remove updates
        // both.
        return firstRange.size() + secondRange.size();
    }

    public void unselect(CardView cardView) {
        state.selectedCards.remove(cardView.card);
    }

    public void disableAll() {
        for (CardView cardView : cardViews) {
            disable(cardView);
        }
    }

    public void enableAll() {
        // Clears the whole disabledCards collection at once instead of going view by view.
        state.disabledCards.clear();
    }

    public void hideAll() {
        for (CardView cardView : cardViews) {
            hide(cardView);
        }
    }

    public void showAll() {
        // Clears all hidden flags at once, whereas hideAll marks each current view.
        state.hiddenCards.clear();
    }
}
