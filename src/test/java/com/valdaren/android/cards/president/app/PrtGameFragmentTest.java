/*
 * Plays President on the game screen through its views in an 800 by 480 landscape window, reading
 * the model only to choose moves and to check results. newGame starts four players from the home
 * screen. playUntil is a bounded driver that, on each pass, closes the scores drawer, plays the
 * human's turn, presses a shown dialog button, picks exchange cards or lets time run. The
 * accessors always re-read the application's current game, so they follow a replay or a restored
 * activity. The controller and activity fields are replaced by newGame and by the two tests that
 * rebuild the activity.
 */
package com.valdaren.android.cards.president.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.GameState;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.RoundState;
import com.valdaren.android.cards.common.model.Trick;
import com.valdaren.android.cards.common.util.CardUtil;
import com.valdaren.android.cards.common.view.CardView;
import com.valdaren.android.cards.president.President;
import com.valdaren.android.cards.president.model.PrtGameImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.ExchangeState;
import app.model.PresidentPlayer;
import app.model.PresidentRound;
import app.model.Rank;

/**
 * Playing President on the game screen, through its own views: cards of the hand, the dialog's
 * buttons, the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class PrtGameFragmentTest {

    /**
     * The controller is kept so that a test can drive the activity's lifecycle, pausing, stopping,
     * saving and destroying it.
     */
    ActivityController<PrtMainActivity> controller;
    PrtMainActivity activity;

    /** Starts a game of 4 from the home screen, as a user does. */
    void newGame(int rounds) {
        controller = Screens.launch();
        activity = controller.get();
        // The round count is set before the clicks below create the game.
        President.from2(activity).getOptions().setInteger("scoreMaxInGame", rounds);
        Screens.click(activity, R.id.new_game);
        // OK accepts the picker's default of four players.
        Screens.click(activity, R.id.ok);
    }

    PrtGameImpl game() {
        return (PrtGameImpl) President.from2(activity).getCurrentGame();
    }

    PresidentRound round() {
        return (PresidentRound) game().currentRound;
    }

    PresidentPlayer me() {
        return (PresidentPlayer) game().getLocalPlayer();
    }

    /**
     * A view that is not shown gives an empty string, so callers test for a visible button by
     * length; isShown also requires every ancestor to be visible.
     */
    String shown(int id) {
        TextView view = activity.findViewById(id);
        return view.isShown() ? view.getText().toString() : "";
    }

    /**
     * True when the game and the round are both in play and the local player is the current one,
     * and also either a neutral button is shown or the current trick has no players yet.
     */
    boolean myTurn() {
        return game().getState() == GameState.Play && round().currentState == RoundState.Play && round().currentPlayer == me()
                && (shown(R.id.neutral).length() > 0 || round().currentTrick.getPlayers().isEmpty());
    }

    boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.game_drawer_layout)).isDrawerOpen(Gravity.LEFT);
    }

    /**
     * Clicks every card view whose card equals the given one and settles once after all the
     * clicks.
     */
    void tap(Card card) {
        for (CardView view : cardViews(activity.findViewById(R.id.cards))) {
            if (view.card.equals(card)) view.performClick();
        }
        Screens.settle(activity);
    }

    /**
     * Collects depth-first; a CardView is taken whole and its own children are not searched.
     */
    static List<CardView> cardViews(View view) {
        List<CardView> views = new ArrayList<>();
        if (view instanceof CardView) views.add((CardView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.addAll(cardViews(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    /**
     * Plays on until done: the human leads his lowest card, follows with his lowest playable
     * card, passes otherwise, confirms every step and closes the drawer.
     */
    void playUntil(BooleanSupplier done) {
        // At most 600 passes. The branches are tried in order, so an open drawer is closed before
        // anything else. The exchange branch runs whenever the message starts with Choose, even if
        // a button is shown.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            if (drawerOpen()) {
                Screens.click(activity, R.id.continew);
            } else if (myTurn()) {
                List<Card> playable = round().getPlayableCards(me());
                // With nothing playable the neutral button is pressed, which passes.
                if (playable.isEmpty()) Screens.click(activity, R.id.neutral);
                else tap(CardUtil.getLowestCard(playable, round()));
                // After a card is tapped the button may read Play; pressing it confirms the set.
                if (shown(R.id.neutral).equals("Play")) Screens.click(activity, R.id.neutral);
            } else if (shown(R.id.neutral).length() > 0 && !shown(R.id.message).startsWith("Choose")) {
                Screens.click(activity, R.id.neutral);
            } else if (shown(R.id.message).startsWith("Choose")) {
                // i % 2 alternates between the last card and the one before it, for example size −
                // 1 on pass 6 and size − 2 on pass 7, so successive passes choose different cards.
                tap(me().cards.get(me().cards.size() - 1 - i % 2));
            } else {
                Screens.settle(activity);
            }
        }
        // Fails if the condition was still false after all the passes.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aNewGameOfFourDealsTheCards() {
        newGame(5);
        playUntil(() -> round() != null && round().currentState == RoundState.Play);

        assertEquals(4, game().getNbPlayers());
        int inHands = 0;
        // Cards still held and cards already played, summed over all four players, must make up
        // the whole deck of 52.
        for (Player p : game().getPlayers()) inHands += p.cards.size() + p.playedCards.size();
        assertEquals(52, inHands);
        for (Card c : me().cards) {
            // The match is by identity, so each card object in the hand must have its own view.
            assertTrue(cardViews(activity.findViewById(R.id.cards)).stream().anyMatch(v -> v.card == c));
        }
    }

    @Test
    public void theHumanPlaysASetWithTheButtonAndPassesWhileTheAiPlaysOn() {
        newGame(5);
        // A set chosen by hand: one card of the lowest value held twice, played with the button.
        playUntil(() -> myTurn() && round().currentTrick.getPlayers().isEmpty() && pairValue() != null);
        Card card = pairValue();
        tap(card);
        // One card of the pair is tapped, so the set played is that single card and the hand drops
        // by one.
        assertEquals("Play", shown(R.id.neutral));
        int before = me().cards.size();
        Screens.click(activity, R.id.neutral);
        assertEquals(before - 1, me().cards.size());
        assertTrue(me().playedCards.contains(card));
        // Waits until the turn has left the human or another player has joined the trick.
        playUntil(() -> round().currentPlayer != me() || round().currentTrick.getPlayers().size() > 1);

        // A pass with the button.
        playUntil(() -> myTurn() && !round().currentTrick.getPlayers().isEmpty());
        assertEquals("Pass", shown(R.id.neutral));
        Trick trick = round().currentTrick;
        // The human's entry will take the next free index of the trick's player list; after the
        // pass it must hold the human with an empty set.
        int index = trick.getPlayers().size();
        Screens.click(activity, R.id.neutral);
        assertEquals(me(), trick.getPlayers().get(index));
        assertTrue(trick.getPlayedSets().get(index).isEmpty());
    }

    /**
     * Walks the hand in sortByPosition order and returns the first card whose type is held at
     * least twice, or null when there is none.
     */
    Card pairValue() {
        for (Card c : CardUtil.sortByPosition(me().cards, true, round())) {
            if (CardUtil.countByType(me().cards, c.type) >= 2) return c;
        }
        return null;
    }

    @Test
    public void aRoundEndsWithTheRanksInTheScoresDrawer() {
        newGame(5);
        playUntil(() -> game().getRoundResults().size() == 1);
        // The drawer opens after the round ends, so one more settle lets it finish before it is
        // checked.
        Screens.settle(activity);

        assertTrue(drawerOpen());
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.scores_table), texts);
        assertTrue(texts.toString(), texts.contains("President"));
        assertTrue(texts.toString(), texts.contains("Scum"));
    }

    /**
     * Collects depth-first and in child order every TextView's text below the given view, the
     * view's own included.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void theNextRoundExchangesCardsBetweenTheRanks() {
        newGame(5);
        // Waits for the second round: one result recorded, the exchange Done and play under way.
        playUntil(() -> game().getRoundResults().size() == 1 && round().phase == ExchangeState.Done
                && round().currentState == RoundState.Play);

        // The partner holds the opposite rank, so what each one gives the other must receive.
        PresidentPlayer partner = round().getOppositeRankPlayer(me());
        assertNotEquals(Rank.None, me().previousRank);
        assertEquals(partner.cardsToReceive, me().cardsToGive);
        assertEquals(me().cardsToReceive, partner.cardsToGive);
        assertFalse(me().cardsToGive.isEmpty());
        // Cards given must come from the hand dealt; cards received must be held or already
        // played.
        assertTrue(me().dealtCards.containsAll(me().cardsToGive));
        for (Card c : me().cardsToReceive) assertTrue(me().cards.contains(c) || me().playedCards.contains(c));
    }

    @Test
    public void theEndOfTheGameShowsTheWinnerAndReplayStartsAgain() {
        // A single round, so the first round ends the game.
        newGame(1);
        playUntil(() -> game().getState() == GameState.Finished && shown(R.id.positive).length() > 0);

        // The expected message is built from the same string resources, choosing the self-won text
        // only when the local player won.
        String winner = game().getWinner() == me() ? activity.getString(R.string.self_won_game)
                : activity.getString(R.string.player_won_game, game().getWinner().name);
        assertEquals(winner, shown(R.id.message));
        assertEquals("Replay", shown(R.id.positive));
        Screens.click(activity, R.id.positive);
        playUntil(() -> game().getState() == GameState.Play && round().currentState == RoundState.Play);
        // Replay starts a fresh game with no round results.
        assertEquals(0, game().getRoundResults().size());
    }

    @Test
    public void aGameLeftAndStartedAgainContinuesWhereItWas() {
        newGame(5);
        playUntil(() -> myTurn() && me().cards.size() < 12);
        // The hand and the played cards are copied so that the checks after the restart compare
        // against the values of this moment.
        List<Card> hand = new ArrayList<>(me().cards);
        List<Card> played = new ArrayList<>(round().playedCards);
        // Back to the home screen, then out of the app, which the system stops and destroys.
        activity.onBackPressed();
        Screens.settle(activity);
        // Destroys the activity through its lifecycle; the application object and its game stay in
        // place for the new launch.
        controller.pause().stop().saveInstanceState(new Bundle()).destroy();

        activity = Screens.launch().get();
        assertTrue(Screens.mainContent(activity) instanceof PrtHomeFragment);
        // The home screen offers continue only because a game is kept.
        assertTrue(activity.findViewById(R.id.continew).isEnabled());
        Screens.click(activity, R.id.continew);

        assertTrue(Screens.mainContent(activity) instanceof PrtGameFragment);
        assertEquals(hand, me().cards);
        assertEquals(played, round().playedCards);
        // Shows that play can still go on after the resume.
        playUntil(() -> me().cards.size() < hand.size() || game().getRoundResults().size() > 0);
    }

    @Test
    public void aGameTheSystemRestoresAfterAnUpdateContinuesWhereItWas() {
        newGame(5);
        playUntil(() -> myTurn() && me().cards.size() < 12);
        List<Card> hand = new ArrayList<>(me().cards);
        Bundle saved = new Bundle();
        controller.pause().stop().saveInstanceState(saved).destroy();
        // A new process after an update: the application holds no game, and the stored version
        // differs, so the game screen is restored from the system's bundle alone.
        President.from2(activity).setCurrentGame(null);
        President.from2(activity).setCurrentGameState(null);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("lastVersion", -2).commit();

        // A new activity is built from the same intent and set up with the saved bundle as its
        // saved state.
        controller = Robolectric.buildActivity(PrtMainActivity.class, activity.getIntent()).setup(saved);
        activity = controller.get();
        Screens.settle(activity);
        assertTrue(Screens.mainContent(activity) instanceof PrtGameFragment);
        assertEquals(hand, me().cards);
    }
}
