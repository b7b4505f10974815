/*
 * Shows the cards of the current game's last trick in a drawer, arranged as they were on the
 * table. Each played card gets a CardView that is added to the CardsLayout as soon as it is
 * created. The views are then placed into TrickSetLayout slots according to each player's seat
 * relative to the trick's first player. The trick set is attached at the centre, and an animation
 * pass is posted so the cards move to their computed positions.
 */
package com.valdaren.android.cards.common.app;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import provider.CardViewProvider;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.Game;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.view.CardView;
import com.valdaren.android.cards.common.view.CardsLayout;
import com.valdaren.android.cards.common.view.TrickSetLayout;
import com.valdaren.android.cards.common.view.state.TrickSetState;

import java.util.ArrayList;
import java.util.List;

import util.DoNothing;

public class LastTrickDrawerFragment extends AbstractDrawerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final FragmentActivity activity = getActivity();
        Resources resources = getResources();
        final AbstractApplication<? extends Game> app = AbstractApplication.from(activity);
        final Game game = app.getCurrentGame();
        final Trick lastTrick = game.getLastTrick();
        // Create the params we'll need for our virtual trick set layout (needed to compute
        // the positions of cards)
        int cardWidth = app.getCardWidth();
        int cardHeight = app.getCardHeight();
        // getFraction scales the fraction by the card width and truncates it to an int; the height
        // below is scaled by the card height.
        int trickSpaceWidth = (int) resources.getFraction(R.dimen.trickSpaceWidthFraction, cardWidth, cardWidth);
        int trickSpaceHeight = (int) resources.getFraction(R.dimen.trickSpaceHeightFraction, cardHeight, cardHeight);
        // The vertical trick offset is passed to TrickSetLayout.Params as a negative value.
        trickSpaceHeight = -trickSpaceHeight;
        // One card slot per player.
        int trickCards = game.getPlayers().size();
        View view = View.inflate(activity, R.layout.last_trick, null);
        final CardsLayout cardsLayout = (CardsLayout) view.findViewById(R.id.cards);
        // Fixes the layout width at 4.35 card widths, for example 435 px for 100 px cards after
        // truncation.
        cardsLayout.getLayoutParams().width = (int) (cardWidth * 4.35);
        cardsLayout.cardWidth = cardWidth;
        cardsLayout.cardHeight = cardHeight;
        final TrickSetLayout.Params panelParams = new TrickSetLayout.Params(cardWidth, cardHeight, trickSpaceWidth, trickSpaceHeight);
        final TrickSetState state = new TrickSetState(null);
        final TrickSetLayout trickSetLayout = new TrickSetLayout(panelParams, state, null, trickCards);
        final CardViewProvider<Card, Drawable> cardDrawableProvider = app.getCardDrawableProvider();
        final List<CardView> cardViews = new ArrayList<CardView>(trickCards);

        // With no last trick, the trick set is still attached, but empty.
        if (lastTrick != null) {
            List<Card> cards = lastTrick.getPlayedCards();
            if (cards != null) {
                for (Card card : cards) {
                    Drawable drawable = cardDrawableProvider.get(card);
                    // We create a new card view and we add it straight away to the layout
                    CardView cardView = new CardView(activity, card, drawable);
                    cardViews.add(cardView);
                    cardsLayout.addCardView(cardView);
                }
            }
            // Rebuild the trick set layout
            Player first = lastTrick.firstPlayer;
            // Expects the played cards in play order, one per player; the i-th card is matched to
            // the player at offset i from firstPlayer, and cardViews.get(i) throws if fewer cards
            // were played.
            for (int i = 0; i < trickCards; i++) {
                Player player = game.getPlayerSitAfterPlayer(first, i);
                CardView cardView = cardViews.get(i);
                // The slot depends on the player count and the player's seat position.
                int position = trickSetLayout.getCardPosition(game.getPlayers().size(), player.position);
                trickSetLayout.insertCardView(position, cardView);
                // We do not add it to cardsLayout, it has already been added to cardsLayout when created
            }
        }
        cardsLayout.addCardSetLayout(CardsLayout.Position.IN_CENTER_MIDDLE, 0, 0, trickSetLayout);
        // Posting with zero delay moves the animation to a later UI-thread pass, after
        // onCreateView has returned the view.
        cardsLayout.postDelayed(new Runnable() {
            public void run() {
                // DoNothing serves as the completion callback.
                cardsLayout.animate(0, null, new DoNothing());
            }
        }, 0);
        return view;
    }

}
