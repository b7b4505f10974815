/*
 * Sets up a four-player President game on a Robolectric application before each test, deals hands
 * written as short card codes, and checks PresidentRound's rules against option flags. The rules
 * covered are a revolution reversing card order, jokers beating twos or standing in for any card,
 * equal cards skipping or limiting the next player, joker padding of sets, and a safety check of
 * the computer player. Tests that need a second scenario call setUp again to get new players and a
 * new round.
 */
package app.model;

import static com.valdaren.android.cards.common.model.ia.IACardMotor.IAContextTotalNumberOfCardToProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Deck;
import com.valdaren.android.cards.common.model.DeckType;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.RoundState;
import com.valdaren.android.cards.common.model.options.Options;
import com.valdaren.android.cards.president.President;
import com.valdaren.android.cards.president.model.PrtGameImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.conditions.MasterSetSafetyCondition;

/**
 * The President rules on hands set by the test. Seats in order: East, West, South, North; South
 * is the human player, who leads.
 */
@RunWith(RobolectricTestRunner.class)
public class PresidentRoundTest {

    President app;
    Options options;
    PrtGameImpl game;
    /**
     * Also game.currentRound, so plays sent through the game reach this round.
     */
    PresidentRound round;
    PresidentPlayer east, west, south, north;

    /** Cards such as "5C 5D 2H X": value 2-9, T, J, Q, K, A, then the suit; X is a joker. */
    static List<Card> cards(String text) {
        List<Card> cards = new LinkedList<>();
        // A value's index in this string goes to CardType.getByValue, so 2 gives 0 and A gives 12.
        String values = "23456789TJQKA";
        for (String c : text.split(" ")) {
            // Each X makes a separate red joker with the same color and type; a test that needs
            // two jokers told apart changes one's deck.
            if (c.equals("X")) {
                cards.add(new Card(CardColor.JokerRed, CardType.Joker));
            } else {
                // The suit is the first CardColor in CLASSICS whose name starts with the code's
                // second letter; an unknown letter makes get() throw NoSuchElementException.
                CardColor color = CardColor.CLASSICS.stream().filter(k -> k.name().charAt(0) == c.charAt(1)).findFirst().get();
                cards.add(new Card(color, CardType.getByValue(values.indexOf(c.charAt(0)))));
            }
        }
        return cards;
    }

    @Before
    public void setUp() {
        app = President.from2(RuntimeEnvironment.getApplication());
        options = app.getOptions();
        // Equal cards stay off unless a test turns them on.
        options.setBoolean("enableEqualCard", false);
        east = new PresidentPlayer(PlayerType.IA, PlayerPosition.East, "East");
        west = new PresidentPlayer(PlayerType.IA, PlayerPosition.West, "West");
        south = new PresidentPlayer(PlayerType.Human, PlayerPosition.South, "South");
        north = new PresidentPlayer(PlayerType.IA, PlayerPosition.North, "North");
        // List.of is immutable, so the players go into an ArrayList that the game and round can
        // change.
        List<Player> players = new ArrayList<>(List.of(east, west, south, north));
        game = new PrtGameImpl(players, 1);
        game.setOptionsReader(options);
        game.setRandomGenerator(app.getRandomGenerator());
        Deck deck = Deck.ofType(DeckType.O52);
        // The 52-card deck gets one joker added, making 53 cards.
        deck.cards.addAll(cards("X"));
        round = new PresidentRound(players, null, west, deck, app.getGiveCardMotor(), app.getPlayCardMotor(),
                app.getLeadSizeMotor(), options, 1);
        round.setRandomGenerator(app.getRandomGenerator());
        // The game listens to the round and, on the next line, points back to it, so
        // game.onPlayerPlayCards reaches this round.
        round.setRoundListener(game);
        game.currentRound = round;
    }

    /** Deals the hands, then plays up to South's lead. */
    void deal(String eastCards, String westCards, String southCards, String northCards) {
        east.cards.addAll(cards(eastCards));
        west.cards.addAll(cards(westCards));
        south.cards.addAll(cards(southCards));
        north.cards.addAll(cards(northCards));
        // The hands are in place before the round goes back to Init, so the tick that starts the
        // round sees them.
        round.currentState = RoundState.Init;
        round.tick();
        assertEquals(south, round.currentPlayer);
    }

    void play(Player player, String played) {
        // A null text sends null to the game rather than an empty list.
        game.onPlayerPlayCards(player, played == null ? null : cards(played));
    }

    @Test
    public void fourOfAKindMakesARevolutionThatReversesTheOrder() {
        options.setBoolean("enableRevolution", true);
        deal("3C 7D", "4C 8D", "5C 5D 5S 5H 9C", "6C TD");
        // Before the revolution a 2 ranks above a 3 in color position.
        assertTrue(round.getCardPositionInColor(cards("2C").get(0)) > round.getCardPositionInColor(cards("3C").get(0)));

        // Four 5s from South make the revolution, recorded under South's name in
        // revolutionPlayerIds.
        play(south, "5C 5D 5S 5H");

        assertTrue(round.reversed);
        assertEquals(List.of("South"), round.revolutionPlayerIds);
        // After it the order flips, and suits no longer count: 9C and 9D share a position, and
        // CardPositionComparator compares them as equal.
        assertTrue(round.getCardPositionInColor(cards("3C").get(0)) > round.getCardPositionInColor(cards("2C").get(0)));
        assertEquals(round.getCardPositionInColor(cards("9C").get(0)), round.getCardPositionInColor(cards("9D").get(0)));
        assertEquals(0, new CardPositionComparator(round).compare(cards("9C").get(0), cards("9D").get(0)));
    }

    @Test
    public void aFiftyThreeCardDeckHoldsTwoToAceInEachSuitAndOneJoker() {
        // O53 is the 52 cards of 2 to ace in four suits plus one joker, as the asserts count.
        Deck deck = Deck.ofType(DeckType.O53);

        assertEquals(53, deck.cards.size());
        assertEquals(1, deck.cards.stream().filter(c -> c.type == CardType.Joker).count());
        assertTrue(deck.cards.containsAll(cards("2C 6H 7S AD")));
    }

    @Test
    public void noRevolutionWhenItIsOffOrAJokerIsInTheSetAgainstTheRules() {
        options.setBoolean("enableRevolution", false);
        deal("3C 7D", "4C 8D", "5C 5D 5S 5H 9C", "6C TD");
        play(south, "5C 5D 5S 5H");
        assertFalse(round.reversed);

        // Starts over with new players and a new round, so the second case does not carry over the
        // first one's hands or state.
        setUp();
        options.setBoolean("enableRevolution", true);
        options.setBoolean("enableRevolutionWithJoker", false);
        options.setBoolean("PRTOptionJokerCanReplaceAnyCard", true);
        deal("3C 7D", "4C 8D", "5C 5D 5S X 9C", "6C TD");
        // The joker stands in for the fourth 5, but with enableRevolutionWithJoker off no
        // revolution follows.
        play(south, "5C 5D 5S X");
        assertFalse(round.reversed);
    }

    @Test
    public void jokersBeatTwosAndReplaceAnyCardOnlyUnderTheirOptions() {
        deal("3C 7D", "4C 8D", "2C 9C", "X AH 6D 6S");
        // After South's single 2, North's only possible answer is the joker, and only while
        // PRTOptionJokerBeatTwo is on. Toggling the option after the play changes the result, so
        // getPlayableCards reads it on each call.
        play(south, "2C");
        options.setBoolean("PRTOptionJokerBeatTwo", true);
        assertEquals(cards("X"), round.getPlayableCards(north));
        options.setBoolean("PRTOptionJokerBeatTwo", false);
        assertEquals(List.of(), round.getPlayableCards(north));

        setUp();
        deal("3C 7D", "4C 8D", "5C 5D 9C", "X 6D AH");
        // Against a pair of 5s, North holds single 6D and AH plus the joker. Only with
        // PRTOptionJokerCanReplaceAnyCard can the joker pair with either of them, which makes all
        // three playable.
        play(south, "5C 5D");
        options.setBoolean("PRTOptionJokerCanReplaceAnyCard", false);
        assertEquals(List.of(), round.getPlayableCards(north));
        options.setBoolean("PRTOptionJokerCanReplaceAnyCard", true);
        List<Card> playable = round.getPlayableCards(north);
        assertTrue(playable.containsAll(cards("X 6D AH")));
    }

    @Test
    public void anEqualCardSkipsTheNextPlayerOrLimitsHimToEqualCards() {
        options.setBoolean("enableEqualCard", true);
        options.setBoolean("skipAfterEqualize", true);
        deal("3C 7C", "7S 8D", "7D 9C", "6C TD");
        // West plays 7S and South matches it with 7D. With skipAfterEqualize the next tick passes
        // North over without cards, and East is next.
        play(west, "7S");
        play(south, "7D");
        round.tick();
        assertTrue(round.currentTrick.getCardsPlayedByPlayer(north).isEmpty());
        assertEquals(east, round.currentPlayer);

        setUp();
        options.setBoolean("enableEqualCard", true);
        // With enableEqualOrPass instead, North stays on turn but may only play the equal 7H.
        options.setBoolean("enableEqualOrPass", true);
        deal("3C 7C", "7S 8D", "7D 9C", "7H KD");
        play(west, "7S");
        play(south, "7D");
        assertEquals(north, round.currentPlayer);
        assertEquals(cards("7H"), round.getPlayableCards(north));
    }

    @Test
    public void aShortSetIsPaddedOnceWithJokers() {
        options.setBoolean("PRTOptionJokerCanReplaceAnyCard", true);
        options.setInteger("nbOfJokers", 2);
        deal("3C 7D", "4C 8D", "5C 9C", "6C TD");
        options.setBoolean("PRTOptionJokerBeatTwo", false);
        List<Card> hand = cards("2H X X");
        // The second joker is marked deck 1, setting it apart from the first.
        hand.get(2).deck = 1;
        south.cards.clear();
        south.cards.addAll(hand);

        // The 2H and the two jokers form the only set of 3, returned once and in hand order.
        List<List<Card>> sets = south.getMasterSetsOfSize(hand, 3);

        assertEquals(1, sets.size());
        assertEquals(hand, sets.get(0));
    }

    @Test
    public void aMasterSetTheJokersCannotFillIsNoSafePlay() {
        options.setBoolean("PRTOptionJokerCanReplaceAnyCard", true);
        deal("3C 7D", "4C 8D", "2C 2D X", "6C TD");
        Map<String, Object> context = new HashMap<>();
        // The condition reads IAContextTotalNumberOfCardToProcess from the context. With it at 4,
        // a set of two 2s and a joker is expected to be judged no safe play.
        context.put(IAContextTotalNumberOfCardToProcess, 4);

        assertFalse(new MasterSetSafetyCondition().evaluate(south, round, cards("2C 2D X"), context));
    }
}
