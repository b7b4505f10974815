/*
 * Runs complete President games between AI players under Robolectric, with every PrtGameImpl wired
 * by bind to the application's options, random generator and three motors before start is called.
 * Each test drives its game through tickUntil, which idles the main looper and then ticks the game
 * until a condition holds. It then checks the scores, the ranks, a parcel round trip made
 * mid-round, the card exchange at the next round, or a round ended early. setUp makes the round's
 * AsyncTask run in place, so a tick can complete the deal.
 */
package com.valdaren.android.cards.president.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.GameState;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.options.Options;
import com.valdaren.android.cards.president.President;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.ExchangeState;
import app.model.PresidentPlayer;
import app.model.PresidentRound;
import app.model.Rank;

/**
 * Whole President games between AI players, through the application's options and motors.
 */
@RunWith(RobolectricTestRunner.class)
public class PrtGameImplTest {

    /**
     * players(n) hands out seats in this order, so South, the only seat that can take a non-AI
     * type, is present from three players up; asking for more than seven players runs past the
     * array.
     */
    static final PlayerPosition[] SEATS = {PlayerPosition.East, PlayerPosition.West, PlayerPosition.South,
            PlayerPosition.NorthEast, PlayerPosition.NorthWest, PlayerPosition.SouthEast, PlayerPosition.SouthWest};

    /**
     * Obtained per test in setUp; its getters supply every collaborator that bind installs.
     */
    President app;
    /**
     * Tests write settings here before constructing a game, which then reads them through
     * setOptionsReader.
     */
    Options options;

    @Before
    public void setUp() {
        app = President.from2(RuntimeEnvironment.getApplication());
        options = app.getOptions();
        // The round deals on an AsyncTask: run it in place.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Seat i gets SEATS[i] and a name equal to that seat's name; only the South seat takes
     * southType. For example, players(4, PlayerType.IA) gives East, West, South and NorthEast, all
     * of them AI.
     */
    static List<Player> players(int nbPlayers, PlayerType southType) {
        List<Player> players = new ArrayList<>();
        for (int i = 0; i < nbPlayers; i++) {
            PlayerPosition seat = SEATS[i];
            players.add(new PresidentPlayer(seat == PlayerPosition.South ? southType : PlayerType.IA, seat, seat.name()));
        }
        return players;
    }

    /**
     * Returns the same game so that it can be chained. The parcel test calls it again on the
     * restored game before ticking it.
     */
    public static PrtGameImpl bind(President app, PrtGameImpl game) {
        game.setOptionsReader(app.getOptions());
        game.setRandomGenerator(app.getRandomGenerator());
        game.setPlayCardMotor(app.getPlayCardMotor());
        game.setGiveCardMotor(app.getGiveCardMotor());
        game.setLeadSizeMotor(app.getLeadSizeMotor());
        return game;
    }

    /**
     * The looper is drained before each tick, so that posted work lands first. The loop stops at
     * most after 50000 iterations, and a condition still false at that point fails the test
     * instead of spinning forever.
     */
    static void tickUntil(PrtGameImpl game, BooleanSupplier done) {
        for (int i = 0; i < 50000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            game.tick();
        }
        assertTrue("the game got stuck", done.getAsBoolean());
    }

    static PresidentRound round(PrtGameImpl game) {
        return (PresidentRound) game.currentRound;
    }

    /**
     * Fails with the name of the first player whose rank is still Rank.None.
     */
    static void assertEveryoneRanked(PrtGameImpl game) {
        for (Player p : game.getPlayers()) {
            assertNotEquals(p.name, Rank.None, ((PresidentPlayer) p).rank);
        }
    }

    @Test
    public void aiPlayersPlayWholeGamesFromThreeToSevenPlayers() {
        // With this setting, each game is expected to finish with exactly two round results, as
        // asserted below.
        options.setInteger("scoreMaxInGame", 2);
        for (int n = 3; n <= 7; n++) {
            // The second constructor argument differs for each table size, running from 1003 to
            // 1007.
            PrtGameImpl game = bind(app, new PrtGameImpl(players(n, PlayerType.IA), 1000 + n));
            game.start();
            tickUntil(game, () -> game.getState() == GameState.Finished);

            assertEquals(2, game.getRoundResults().size());
            assertEveryoneRanked(game);
            // Each round hands out the scores of every rank once, 0 to the Scum.
            int sum = 0;
            // The players' scores must add up to the sum of every value in every round result, so
            // no score comes from outside the round results.
            for (Player p : game.getPlayers()) sum += p.score;
            int perRound = 0;
            for (RoundResult r : game.getRoundResults()) {
                for (Integer v : ((app.model.PresidentRoundResult) r).valuesByPlayer.values()) perRound += v;
            }
            assertEquals(perRound, sum);
            assertTrue(sum > 0);
            float top = 0;
            // Ties pass as long as the player returned as currently winning holds the top score.
            for (Player p : game.getPlayers()) top = Math.max(top, p.score);
            assertEquals(top, game.getPlayerCurrentlyWinning().score, 0f);
        }
    }

    @Test
    public void aGameWrittenToAParcelMidRoundPlaysOn() {
        PrtGameImpl game = bind(app, new PrtGameImpl(players(4, PlayerType.IA), 42));
        game.start();
        // Waits until at least ten cards have been played, so that the parcel captures a round in
        // the middle of play.
        tickUntil(game, () -> game.getState() == GameState.Play && round(game).playedCards.size() >= 10);
        PresidentRound before = round(game);

        Parcel parcel = Parcel.obtain();
        game.writeToParcel(parcel, 0);
        // Rewinds the parcel to the start; without this, createFromParcel would begin reading at
        // the end of the written data.
        parcel.setDataPosition(0);
        PrtGameImpl restored = bind(app, PrtGameImpl.CREATOR.createFromParcel(parcel));
        parcel.recycle();

        assertEquals(before.playedCards, round(restored).playedCards);
        assertEquals(before.currentPlayer.identifier, round(restored).currentPlayer.identifier);
        // Compares the hands seat by seat, for all four players.
        for (int i = 0; i < 4; i++) {
            assertEquals(before.players.get(i).cards, round(restored).players.get(i).cards);
        }
        // The restored game must still be able to play through to the finished state.
        tickUntil(restored, () -> restored.getState() == GameState.Finished);
        assertEveryoneRanked(restored);
    }

    @Test
    public void theNextRoundExchangesCardsBetweenRanks() {
        options.setBoolean("giveJokers", false);
        PrtGameImpl game = bind(app, new PrtGameImpl(players(4, PlayerType.IA), 7));
        game.start();
        // First waits for the first round result, then for a new round object whose exchange phase
        // is Done, so that the card lists are final.
        tickUntil(game, () -> game.getRoundResults().size() == 1);
        PresidentRound first = round(game);
        tickUntil(game, () -> round(game) != first && round(game).phase == ExchangeState.Done);

        PresidentRound round = round(game);
        PresidentPlayer president = null, scum = null;
        for (Player p : game.getPlayers()) {
            PresidentPlayer pp = (PresidentPlayer) p;
            // previousRank holds the rank from the finished round, which is the rank that decides
            // who gives to whom.
            if (pp.previousRank == Rank.President) president = pp;
            if (pp.previousRank == Rank.Scum) scum = pp;
        }
        // The Scum hands over its two best cards, the President gives two back.
        assertEquals(2, scum.cardsToGive.size());
        assertEquals(scum.cardsToGive, president.cardsToReceive);
        assertEquals(president.cardsToGive, scum.cardsToReceive);
        assertEquals(2, president.cardsToGive.size());
        assertTrue(president.dealtCards.containsAll(president.cardsToGive));
        assertTrue(scum.dealtCards.containsAll(scum.cardsToGive));
        // For example, if the Scum gives cards at positions 11 and 9, lowestGiven is 9, and every
        // card it keeps must sit at position 9 or lower.
        int lowestGiven = Integer.MAX_VALUE;
        for (Card c : scum.cardsToGive) lowestGiven = Math.min(lowestGiven, round.getCardPositionInColor(c));
        for (Card c : scum.dealtCards) {
            if (!scum.cardsToGive.contains(c)) assertTrue(round.getCardPositionInColor(c) <= lowestGiven);
        }
        // The Vice ranks swap one card each way.
        assertEquals(1, withPreviousRank(game, Rank.VicePresident).cardsToGive.size());
        assertEquals(1, withPreviousRank(game, Rank.ViceScum).cardsToGive.size());
    }

    /**
     * Returns the first player with that previous rank, or null; the callers then dereference it,
     * so a missing rank fails with NullPointerException.
     */
    static PresidentPlayer withPreviousRank(PrtGameImpl game, Rank rank) {
        for (Player p : game.getPlayers()) {
            if (((PresidentPlayer) p).previousRank == rank) return (PresidentPlayer) p;
        }
        return null;
    }

    @Test
    public void finishRanksThePlayersLeftByTheirCards() {
        PrtGameImpl game = bind(app, new PrtGameImpl(players(4, PlayerType.IA), 5));
        game.start();
        tickUntil(game, () -> game.getState() == GameState.Play && round(game).playedCards.size() >= 6);

        // Called once at least six cards have been played. The round is then expected to end with
        // every player ranked, even though at least two of them still hold cards.
        game.scheduleAction();
        tickUntil(game, () -> game.getRoundResults().size() == 1);

        assertEveryoneRanked(game);
        int holdingCards = 0;
        for (Player p : game.getPlayers()) if (p.cards.size() > 0) holdingCards++;
        assertTrue(holdingCards >= 2);
    }
}
