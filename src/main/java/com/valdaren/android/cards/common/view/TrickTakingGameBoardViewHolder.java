/*
 * Drives the card table of a trick-taking game. The constructor reads card sizes from the
 * application and spacing from resources. It builds a closed pile per seat (only as many as
 * nbPlayers calls for), an open hand for the human and a trick area, and adds each to the board at
 * a fixed position. Public methods turn game events such as dealing, playing to the trick, passing
 * cards and trashing a trick into view moves between these layouts, mapping each Player's position
 * to a layout. Clicks on the human hand go back to the listener through onCardClick.
 */
package com.valdaren.android.cards.common.view;

import android.content.res.Resources;
import android.os.Parcelable;
import android.view.View;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.app.AbstractApplication;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.util.CardViewUtil;
import com.valdaren.android.cards.common.view.state.TrickSetState;
import com.valdaren.android.cards.common.view.state.TrickTakingGameBoardViewState;

import java.util.LinkedList;
import java.util.List;

/**
 * TS is the parcelable trick state handed to createTrickSetLayout; the default implementation only
 * works when TS is a TrickSetState and T accepts a TrickSetLayout.
 */
public abstract class TrickTakingGameBoardViewHolder<L extends TrickTakingGameBoardViewHolder.Listener, T extends AbstractTrickSetLayout, TS extends Parcelable> extends GameBoardViewHolder<L> implements OpenCardSetLayout.Listener {
    public interface Listener extends GameBoardViewHolder.Listener {

        /**
         * Called with the card behind a click on a view in the human hand.
         */
        boolean onHumanCardClicked(Card card);
    }

    protected final ClosedCardSetLayout eastTrash;
    protected final ClosedCardSetLayout northTrash;
    protected final ClosedCardSetLayout northWestTrash;
    protected final ClosedCardSetLayout southEastTrash;
    protected final ClosedCardSetLayout southTrash;
    protected final ClosedCardSetLayout southWestTrash;
    protected final ClosedCardSetLayout westTrash;
    /**
     * Decides which optional piles exist and, with a seat position, which trick slot a played card
     * lands in.
     */
    protected final int nbPlayers;
    protected final OpenCardSetLayout humanSet;
    protected final T trickSet;

    /**
     * Delegates with range tracking off, so the human hand gets a zero extent and a zero maximum
     * dx.
     */
    @Deprecated
    public TrickTakingGameBoardViewHolder(final View rootView, final TrickTakingGameBoardViewState<TS> viewState, final int nbPlayers, final L listener) {
        this(rootView, viewState, nbPlayers, listener, false);
    }

    public TrickTakingGameBoardViewHolder(final View rootView, final TrickTakingGameBoardViewState<TS> viewState, final int nbPlayers, final L listener, final boolean rangeTracking) {
        super(rootView, viewState, listener);

        this.nbPlayers = nbPlayers;

        final AbstractApplication<? extends Game> application = AbstractApplication.from(rootView.getContext());
        final Resources resources = rootView.getResources();

        final int cardWidth = application.getCardWidth();
        final int cardHeight = application.getCardHeight();

        final ClosedCardSetLayout.Params closedCardSetParams = new ClosedCardSetLayout.Params(cardWidth, cardHeight);

        this.eastTrash = new ClosedCardSetLayout(closedCardSetParams, viewState.eastTrash, cardViewProvider);
        this.westTrash = new ClosedCardSetLayout(closedCardSetParams, viewState.westTrash, cardViewProvider);
        this.southTrash = new ClosedCardSetLayout(closedCardSetParams, viewState.southTrash, cardViewProvider);
        // Seats beyond nbPlayers get null piles, for example North with three players; getTrash
        // and getPlayerSet then return null for those positions.
        this.northTrash = nbPlayers < 4 ? null : new ClosedCardSetLayout(closedCardSetParams, viewState.northTrash, cardViewProvider);
        this.northWestTrash = nbPlayers < 5 ? null : new ClosedCardSetLayout(closedCardSetParams, viewState.northWestTrash, cardViewProvider);
        this.southEastTrash = nbPlayers < 6 ? null : new ClosedCardSetLayout(closedCardSetParams, viewState.southEastTrash, cardViewProvider);
        this.southWestTrash = nbPlayers < 7 ? null : new ClosedCardSetLayout(closedCardSetParams, viewState.southWestTrash, cardViewProvider);

        // Both the base and the parent base are the card height, so the fraction scales from the
        // card whichever kind of fraction the resource holds.
        final int selectedCardDelta = (int) resources.getFraction(R.dimen.cardSelectedDeltaYFraction, cardHeight, cardHeight);
        final int rangeDelta = (int) resources.getDimension(R.dimen.rangeDeltaY);
        final int cardDx = (int) resources.getFraction(R.dimen.cardDxFraction, cardWidth, cardWidth);
        final int rangeSplitThreshold = resources.getInteger(R.integer.rangeSplitThreshold);
        final int humanSetDy = (int) resources.getFraction(R.dimen.humanSetDyFraction, cardHeight, cardHeight);
        final int humanSetMaxDx = (int) resources.getFraction(R.dimen.humanSetDxMaxFraction, cardWidth, cardWidth);
        // With range tracking the extent is the width of rangeSplitThreshold overlapping cards,
        // for example 100 + (10 - 1) * 30 = 370 for a width of 100, dx 30 and threshold 10;
        // without it both extent and max dx are 0.
        final int humanSetExtent = rangeTracking ? cardWidth + (rangeSplitThreshold - 1) * cardDx : 0;

        this.humanSet = new OpenCardSetLayout(new OpenCardSetLayout.Params(selectedCardDelta, rangeDelta, cardWidth, cardHeight, cardDx, rangeSplitThreshold, 0, 0, humanSetExtent, rangeTracking ? humanSetMaxDx : 0, false, false), viewState.humanSet, cardViewProvider);
        // Registers this holder so that clicks reach onCardClick.
        this.humanSet.setListener(this);

        // Runs inside the constructor, so an override runs before the subclass's own fields are
        // assigned and must not rely on them.
        this.trickSet = createTrickSetLayout(viewState.trickSet, nbPlayers, resources, cardWidth, cardHeight);

        addSet(CardsLayout.Position.OUT_LEFT_MIDDLE, 0, 0, this.westTrash);
        addSet(CardsLayout.Position.OUT_RIGHT_MIDDLE, 0, 0, this.eastTrash);

        // North sits top center with four players and moves top right once NorthWest takes the top
        // left.
        if (nbPlayers >= 4) {
            addSet(nbPlayers == 4 ? CardsLayout.Position.OUT_TOP_CENTER : CardsLayout.Position.OUT_TOP_RIGHT, 0, 0, this.northTrash);
        }
        if (nbPlayers >= 5) {
            addSet(CardsLayout.Position.OUT_TOP_LEFT, 0, 0, this.northWestTrash);
        }
        if (nbPlayers >= 6) {
            addSet(CardsLayout.Position.OUT_RIGHT_BOTTOM, 0, 0, this.southEastTrash);
        }
        if (nbPlayers >= 7) {
            addSet(CardsLayout.Position.OUT_LEFT_BOTTOM, 0, 0, this.southWestTrash);
        }

        addSet(CardsLayout.Position.OUT_BOTTOM_CENTER, 0, 0, this.southTrash);
        // The human hand sits inside the bottom edge, lowered by humanSetDy, while South's pile
        // sits outside it.
        addSet(CardsLayout.Position.IN_BOTTOM_EXTENDED, 0, humanSetDy, this.humanSet);

        final int trickDy = (int) resources.getDimension(R.dimen.trickDy);
        addSet(CardsLayout.Position.IN_CENTER_MIDDLE, 0, trickDy, this.trickSet);
    }

    protected final TrickSetLayout createSimpleTrickSetLayout(final TrickSetState trickSetState, final int nbPlayers, final Resources resources, final int cardWidth, final int cardHeight) {
        final int trickSpaceDx = (int) resources.getFraction(R.dimen.trickSpaceWidthFraction, cardWidth, cardWidth);
        // The vertical spacing is passed negated, opposite in sign to the horizontal spacing.
        final int trickSpaceDy = (int) -resources.getFraction(R.dimen.trickSpaceHeightFraction, cardHeight, cardHeight);
        return new TrickSetLayout(new TrickSetLayout.Params(cardWidth, cardHeight, trickSpaceDx, trickSpaceDy), trickSetState, cardViewProvider, nbPlayers);
    }

    protected T createTrickSetLayout(TS trickSetState, int nbPlayers, Resources resources, int cardWidth, int cardHeight) {
        // The TrickSetState cast throws ClassCastException for any other state type; the cast to T
        // is unchecked, so subclasses with a different trick layout must override this.
        return (T) createSimpleTrickSetLayout((TrickSetState)trickSetState, nbPlayers, resources, cardWidth, cardHeight);
    }

    /**
     * South maps to the open human hand, and every other seat to its closed pile, which also holds
     * that opponent's cards in play. North and NorthEast share the north pile. Positions outside
     * the switch throw IllegalArgumentException.
     */
    protected final ListableCardSetLayout getPlayerSet(final Player player) {
        switch (player.position) {
            case North:
            case NorthEast:
                return this.northTrash;
            case NorthWest:
                return this.northWestTrash;
            case East:
                return this.eastTrash;
            case West:
                return this.westTrash;
            case South:
                return this.humanSet;
            case SouthWest:
                return this.southWestTrash;
            case SouthEast:
                return this.southEastTrash;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same mapping as getPlayerSet except that South maps to its own pile rather than to the human
     * hand.
     */
    protected final ClosedCardSetLayout getTrash(final Player player) {
        switch (player.position) {
            case North:
            case NorthEast:
                return this.northTrash;
            case NorthWest:
                return this.northWestTrash;
            case East:
                return this.eastTrash;
            case West:
                return this.westTrash;
            case South:
                return this.southTrash;
            case SouthWest:
                return this.southWestTrash;
            case SouthEast:
                return this.southEastTrash;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Throws the AssertionError explicitly, so the check runs even when JVM assertions are off; a
     * seat without a pile gives a NullPointerException instead.
     */
    public void assertTrashIsEmpty(final Player player) {
        final ClosedCardSetLayout trash = getTrash(player);
        if (trash.size() != 0) {
            throw new AssertionError("Trash of player " + player.position.name() + " is not empty");
        }
    }

    public void clearTrash(final Player player) {
        clearSet(getTrash(player));
    }

    public void enableAllHumanCards() {
        this.humanSet.enableAll();
    }

    /**
     * Counts cards that are not disabled, for example 13 cards with 4 disabled gives 9.
     */
    public int getEnabledHumanCardsSize() {
        return this.humanSet.size() - this.humanSet.getDisabledSize();
    }

    public List<Card> getSelectedHumanCards() {
        return CardViewUtil.extractCards(this.humanSet.getSelection());
    }

    public int getSelectedHumanCardsSize() {
        return this.humanSet.getSelectionSize();
    }

    /**
     * When the human receives, cards is not used: the hand is rebuilt from cardsToReorder in that
     * order, taking views from the giver's set. Otherwise the views of cards move to the receiver
     * at index 0.
     */
    public void givePlayerCardsTo(final Player fromPlayer, final Player toPlayer, final List<Card> cards, final List<Card> cardsToReorder) {

        final AbstractCardSetLayout fromCardSet = getPlayerSet(fromPlayer);
        final ListableCardSetLayout toCardSet = getPlayerSet(toPlayer);

        if (toCardSet == this.humanSet) {
            this.makeOpenSetGettingCardsInOrderFrom(this.humanSet, cardsToReorder, fromCardSet);

        } else {
            fromCardSet.giveCardViews(getCardViews(cards), toCardSet, 0);
        }
    }

    public void hideHumanCard(Card card) {
        humanSet.hide(getCardView(card));
    }

    public void hideHumanCards(List<Card> cards) {
        for (Card card : cards) {
           hideHumanCard(card);
        }
    }

    public void hideHumanSet() {
        this.humanSet.hideAll();
    }

    public void hideTrick() {
        trickSet.setVisible(false);
    }

    public boolean isHumanCardDisabled(Card card) {
        return humanSet.isDisabled(getCardView(card));
    }

    public boolean isHumanCardSelected(Card card) {
        return humanSet.isSelected(getCardView(card));
    }

    /**
     * Clicks from any other open set are ignored, and the listener's boolean result is discarded.
     */
    @Override
    public void onCardClick(OpenCardSetLayout owner, CardView cardView) {
        if (owner == humanSet) {
            listener.onHumanCardClicked(cardView.card);
        }
    }

    /**
     * Does nothing for South. For other seats it inserts a new view at index 0 of the seat's pile;
     * human cards are added with putHumanCard instead.
     */
    public void preparePlayerCard(Player player, Card card) {
        final ListableCardSetLayout playerSet = getPlayerSet(player);

        if (playerSet == this.humanSet) {
            return;
        }

        playerSet.insertCardView(0, createCardView(card));
    }

    public void preparePlayerCards(Player player, List<Card> cards) {
        for (Card card : cards) {
            preparePlayerCard(player, card);
        }
    }

    /**
     * Only when South takes the trick: the trick views are raised above the human hand's views so
     * they are drawn over it.
     */
    public void prepareTrickForTrashing(Player player) {
        if (PlayerPosition.South.equals(player.position)) {
            this.placeAllAboveAll(this.trickSet.getCardViews(), this.humanSet.getCardViews());
        }
    }

    /**
     * Inserting at size appends the card at the end of the hand.
     */
    public void putHumanCard(Card card) {
        this.humanSet.insertCardView(this.humanSet.size(), createCardView(card));
    }

    public void putHumanCards(List<Card> cards) {
        this.humanSet.insertCardViews(this.humanSet.size(), createCardViews(cards));
    }

    /**
     * Existing trick views go below the new card so it is drawn on top, then the card moves to the
     * slot given by nbPlayers and the seat.
     */
    public void putPlayerCardInTrick(Player player, Card card) {
        final CardView cardView = getCardView(card);

        placeAllBelow(this.trickSet.getCardViews(), cardView);

        final AbstractCardSetLayout fromSet = getPlayerSet(player);
        fromSet.giveCardView(cardView, this.trickSet, this.trickSet.getCardPosition(this.nbPlayers, player.position));
    }

    /**
     * The first card goes above all trick cards and each later card above the one before, so the
     * last card in the list ends on top; all go to the seat's single slot.
     */
    public void putPlayerCardsInTrick(Player player, List<Card> cards) {
        List<CardView> cardViews = getCardViews(cards);

        for (int cardIndex = 0; cardIndex < cardViews.size(); cardIndex++) {
            if (cardIndex == 0) {
                this.placeAllBelow(this.trickSet.getCardViews(), cardViews.get(0));
            } else {
                this.placeAbove(cardViews.get(cardIndex), cardViews.get(cardIndex - 1));
            }
        }

        final AbstractCardSetLayout fromSet = getPlayerSet(player);
        fromSet.giveCardViews(cardViews, this.trickSet, this.trickSet.getCardPosition(this.nbPlayers, player.position));
    }

    /**
     * Removes every view, then inserts the view of cards.get(i) at index i, each above the
     * previous one. cards must have at least as many entries as the hand, or get throws
     * IndexOutOfBoundsException; extra entries are ignored.
     */
    public void reorderHumanCards(List<Card> cards) {
        List<CardView> cardViews = new LinkedList<>(humanSet.getCardViews());
        humanSet.removeCardViews(cardViews);
        for (int i = 0; i < cardViews.size(); i++) {
            CardView cardView = getCardView(cards.get(i));
            humanSet.insertCardView(i, cardView);
            if (i > 0) {
                placeAbove(cardView, humanSet.getCardViewAt(i - 1));
            }
        }
    }

    public void selectHumanCard(Card card) {
        humanSet.select(getCardView(card));
    }

    /**
     * Disabling first makes the list exact: cards left out end up disabled, and an empty list
     * disables the whole hand.
     */
    public void setEnabledHumanCards(List<Card> cards) {
        this.humanSet.disableAll();
        this.humanSet.enableAll(getCardViews(cards));
    }

    public void selectHumanCards(List<Card> cards) {
        humanSet.selectAll(getCardViews(cards));
    }

    public void showHumanCard(Card card) {
        humanSet.show(getCardView(card));
    }

    public void showHumanCard(int reversedIndex) {
        // The index counts through the second range first, then the first.
        humanSet.show(humanSet.getCardViewAtReversed(reversedIndex));
    }

    public void showHumanSet() {
        this.humanSet.showAll();
    }

    public void showTrick() {
        trickSet.setVisible(true);
    }

    /**
     * Selection grows only up to count. With count 3 and two selected, clicking an unselected card
     * selects it and returns true; another unselected click changes nothing and still returns
     * true; clicking a selected card drops the selection to 2 and returns false.
     */
    public boolean toggleHumanCardUntil(Card card, int count) {
        CardView cardView = getCardView(card);
        if (humanSet.isSelected(cardView)) {
            humanSet.unselect(cardView);
        } else {
            if (humanSet.getSelectionSize() < count) {
                humanSet.select(cardView);
            }
        }
        return humanSet.getSelectionSize() == count;
    }

    /**
     * Moves the whole hand to South's pile; trashSelectedHumanCards moves only the selected views.
     */
    public void trashHumanSet() {
        trashSet(this.humanSet, this.southTrash);
    }

    public void trashSelectedHumanCards() {
        trashCards(this.humanSet.getSelection(), this.humanSet, this.southTrash);
    }

    /**
     * Resolves the target pile from the seat, so a seat without a pile passes null to trashSet.
     */
    protected final void trashSetTo(final ListableCardSetLayout cardSet, final Player player) {
        trashSet(cardSet, getTrash(player));
    }

    public void trashTrickCardTo(final Card card, final Player player) {
        trashCard(card, this.trickSet, getTrash(player));
    }

    public void trashTrickTo(final Player player) {
        trashSetTo(this.trickSet, player);
    }

    public void unselectHumanCard(Card card) {
        humanSet.unselect(getCardView(card));
    }

    public void unselectHumanCards() {
        this.humanSet.selectNone();
    }
}
