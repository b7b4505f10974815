/*
 * Holds an ordered card list and its DeckType, builds standard decks by type, merges decks into a
 * compound one, and reorders cards with shuffle and cut. Both reorderings draw from the
 * RandomGenerator given to setRandomGenerator, which must be called before either one.
 * getNumberOfCards answers from the deck type, not from the cards currently held. The GameParceler
 * constructor and writeToParcel share a type-then-cards order.
 */
package com.valdaren.android.cards.common.model;

import com.valdaren.android.cards.common.model.random.RandomGenerator;

import java.util.LinkedList;
import java.util.List;

import utils.Asserts;

public class Deck {
    /**
     * Lower bound for the cut point; cut keeps the point between 2 and size - 3.
     */
    private final int MIN_CUT_INDEX = 2;
    public List<Card> cards;
    public DeckType type;
    private RandomGenerator randomGenerator;

    public Deck(List<Card> cards, DeckType type) {
        this.cards = cards;
        this.type = type;
    }

    /**
     * Stamps each source deck's cards with that deck's position in the arguments, changing those
     * Card objects in place, then adds the same references, not copies, in argument order.
     */
    public Deck(Deck... decks) {
        cards = new LinkedList<Card>();
        for (int i = 0; i < decks.length; i++) {
            for (Card c : decks[i].cards) {
                c.deck = i;
            }
            cards.addAll(decks[i].cards);
        }
        type = DeckType.Compound;
    }

    public Deck(GameParceler p) {
        type = p.readDeckTypeReference();
        cards = p.readCards();
    }

    /**
     * Counts: O32 gives 8 per suit (32), O52 adds Two..Six (52), O53 adds the red joker to that
     * (53), O54 both jokers (54), O78 adds four knights, 21 trumps and one joker (78), and Jokers gives only the two
     * jokers.
     */
    public static Deck ofType(DeckType type) {
        // Builds in a fixed order: the 32-card core, then Two to Six, then tarot extras, then
        // jokers; nothing is shuffled here.
        List<Card> cards = new LinkedList<Card>();

        // Every type but Jokers gets this core, so Compound passed here yields just these 32
        // cards.
        if (type != DeckType.Jokers) {
            CardColor[] colors = new CardColor[] { CardColor.Club, CardColor.Heart,
                    CardColor.Spade, CardColor.Diamond };
            for (CardColor color : colors) {
                cards.add(new Card(color, CardType.Seven));
                cards.add(new Card(color, CardType.Eight));
                cards.add(new Card(color, CardType.Nine));
                cards.add(new Card(color, CardType.Ten));
                cards.add(new Card(color, CardType.Jake));
                cards.add(new Card(color, CardType.Queen));
                cards.add(new Card(color, CardType.King));
                cards.add(new Card(color, CardType.Ace));
            }
        }
        if (type == DeckType.O52 || type == DeckType.O53 || type == DeckType.O78 || type == DeckType.O54) {
            CardColor[] colors = new CardColor[] { CardColor.Club, CardColor.Heart,
                    CardColor.Spade, CardColor.Diamond };
            for (CardColor color : colors) {
                cards.add(new Card(color, CardType.Two));
                cards.add(new Card(color, CardType.Three));
                cards.add(new Card(color, CardType.Four));
                cards.add(new Card(color, CardType.Five));
                cards.add(new Card(color, CardType.Six));
            }
        }
        if (type == DeckType.O78) {
            cards.add(new Card(CardColor.Club, CardType.Knight));
            cards.add(new Card(CardColor.Heart, CardType.Knight));
            cards.add(new Card(CardColor.Spade, CardType.Knight));
            cards.add(new Card(CardColor.Diamond, CardType.Knight));
            // Trumps reuse the Ace and Two to Ten types before Eleven to TwentyOne, giving 21
            // cards of Trump color.
            cards.add(new Card(CardColor.Trump, CardType.Ace));
            cards.add(new Card(CardColor.Trump, CardType.Two));
            cards.add(new Card(CardColor.Trump, CardType.Three));
            cards.add(new Card(CardColor.Trump, CardType.Four));
            cards.add(new Card(CardColor.Trump, CardType.Five));
            cards.add(new Card(CardColor.Trump, CardType.Six));
            cards.add(new Card(CardColor.Trump, CardType.Seven));
            cards.add(new Card(CardColor.Trump, CardType.Eight));
            cards.add(new Card(CardColor.Trump, CardType.Nine));
            cards.add(new Card(CardColor.Trump, CardType.Ten));
            cards.add(new Card(CardColor.Trump, CardType.Eleven));
            cards.add(new Card(CardColor.Trump, CardType.Twelve));
            cards.add(new Card(CardColor.Trump, CardType.Thirteen));
            cards.add(new Card(CardColor.Trump, CardType.Fourteen));
            cards.add(new Card(CardColor.Trump, CardType.Fifteen));
            cards.add(new Card(CardColor.Trump, CardType.Sixteen));
            cards.add(new Card(CardColor.Trump, CardType.Seventeen));
            cards.add(new Card(CardColor.Trump, CardType.Eighteen));
            cards.add(new Card(CardColor.Trump, CardType.Nineteen));
            cards.add(new Card(CardColor.Trump, CardType.Twenty));
            cards.add(new Card(CardColor.Trump, CardType.TwentyOne));

            cards.add(new Card(CardColor.Joker, CardType.Joker));
        }
        if (type == DeckType.O54 || type == DeckType.O53
                || type == DeckType.Jokers) {
            cards.add(new Card(CardColor.JokerRed, CardType.Joker));
        }
        if (type == DeckType.O54 || type == DeckType.Jokers) {
            cards.add(new Card(CardColor.JokerBlack, CardType.Joker));
        }
        return new Deck(cards, type);
    }

    public void shuffle() {
        // Repeatedly moves the card at a random index of the shrinking list into a new list; the
        // old list ends empty and is replaced, so any outside reference to it sees no cards.
        List<Card> newCards = new LinkedList<>();
        while (cards.size() > 0) {
            int index = randomGenerator.rand() % cards.size();
            newCards.add(cards.get(index));
            cards.remove(index);
        }
        cards = newCards;
    }

    public void cut() {
        // Clamps the random point to 2..size-3: with 32 cards a roll of 0 gives 2 and a roll of 31
        // gives 29. An empty deck throws ArithmeticException on % 0.
        int index = Math.max(MIN_CUT_INDEX,
                Math.min(randomGenerator.rand() % cards.size(), cards.size() - 1 - MIN_CUT_INDEX));
        List<Card> newCards = new LinkedList<>();
        // The subList views read through to cards, so they are copied before the clear; with 32
        // cards and index 10 the new order is cards 10..31 then 0..9, and the same list object is
        // refilled, unlike in shuffle.
        newCards.addAll(cards.subList(index, cards.size()));
        newCards.addAll(cards.subList(0, index));
        Asserts.assertEquals("Deck size should not be changed while cutting", cards.size(),
                newCards.size());
        cards.clear();
        cards.addAll(newCards);
    }

    /**
     * Counts come from the type alone, with None meaning the whole deck; an O78 suit holds 14 (Two
     * to Ace plus Knight), and O53, O54, Jokers and Compound return 0.
     */
    public int getNumberOfCards(CardColor color) {
        switch (type) {
            case O32:
                return color == CardColor.None ? 32 : 8;
            case O52:
                return color == CardColor.None ? 52 : 13;
            case O78: {
                switch (color) {
                    case None:
                        return 78;

                    case Joker:
                        return 1;

                    case Trump:
                        return 21;

                    default:
                        return 14;
                }
            }
            default:
                return 0;
        }
    }

    /**
     * Writes type then cards, the order the GameParceler constructor reads them back.
     */
    public void writeToParcel(GameParceler p) {
        p.writeDeckTypeReference(type);
        p.writeCards(cards);
    }

    /**
     * @param randomGenerator the randomGenerator to set
     */
    public void setRandomGenerator(RandomGenerator randomGenerator) {
        this.randomGenerator = randomGenerator;
    }
}
