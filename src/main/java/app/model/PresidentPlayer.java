/*
 * Extends Player with President round state and the hand analysis that finds cards or sets
 * opponents cannot beat. getMasterSets groups the hand and an estimate of opponent cards into
 * same-card sets and keeps the sets no opponent set can top. getNonMasterSets regroups what is
 * left, and getMasterSetsOfSize trims or pads master sets to a wanted size. These methods cast
 * currentGame.currentRound to PresidentRound, so they need a President round in progress. The
 * parcel constructor and writeToParcel must keep the same field order.
 */
package app.model;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerPosition;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.util.CardUtil;
import app.util.CardSetGrouper;

import java.util.LinkedList;
import java.util.List;

public class PresidentPlayer extends Player {

	public Rank rank, previousRank;
	/**
	 * The first constructor leaves both lists null, and resetRoundProperties clears them to null
	 * again each round.
	 */
	public List<Card> cardsToGive, cardsToReceive;
	public boolean mustEqualOrPass;
	public boolean passed;
	public boolean skipped;

	public PresidentPlayer(PlayerType type, PlayerPosition position, String name) {
		super(type, position, name);
		passed = false;
		skipped = false;
		mustEqualOrPass = false;
		rank = previousRank = Rank.None;
	}

	/**
	 * Read order: passed, mustEqualOrPass, rank, previousRank, cardsToGive, cardsToReceive,
	 * skipped. This is the same order writeToParcel uses.
	 */
	public PresidentPlayer(GameParceler parceler) {
		super(parceler);
		// The cast needs a PresidentParceler; a plain GameParceler throws ClassCastException here.
		PresidentParceler pp = (PresidentParceler)parceler;
		passed = pp.readBoolean();
		mustEqualOrPass = pp.readBoolean();
		rank = pp.readRank();
		previousRank = pp.readRank();
		cardsToGive = pp.readCardReferences();
		cardsToReceive = pp.readCardReferences();
		skipped = pp.readBoolean();
	}

	/**
	 * Builds card groups of exactly setSize from this hand's master sets. The current round must
	 * be a PresidentRound, or the cast throws.
	 */
	public List<List<Card>> getMasterSetsOfSize(List<Card> cards, int setSize) {
		PresidentRound round = (PresidentRound) currentGame.currentRound;
		List<List<Card>> superSets = getMasterSets(cards);
		// jokerPool is used up as sets are padded, so earlier padding leaves fewer jokers for
		// later sets and for the joker-only groups at the end.
		List<Card> jokerPool = CardUtil.filterByType(cards, CardType.Joker);
		// Exact and trimmed sets are inserted at the front, so later ones come first; padded and
		// joker-only groups are appended at the end.
		List<List<Card>> list = new LinkedList<List<Card>>();
		for (List<Card> set : superSets) {
			Card c = set.get(0);
			// With the joker rule on, joker-led sets are skipped here; their jokers are handed out
			// from jokerPool instead.
			if (c.type == CardType.Joker &&
					currentGame.getOptions().getBoolean("PRTOptionJokerCanReplaceAnyCard"))
				continue;
			// An oversized set is cut to setSize only if its first card holds the highest position
			// for CardColor.None. For example, three such cards with setSize 2 add their first
			// two.
			if (set.size() > setSize) {
				if (currentGame.currentRound.getCardPositionInColor(c) ==
						round.getHighestCardPositionInColor(CardColor.None)) {
					list.add(0, new LinkedList<Card>(set.subList(0, setSize)));
				}
			} else if (set.size() == setSize) {
				list.add(0, new LinkedList<Card>(set.subList(0, setSize)));
			} else if (currentGame.getOptions().getBoolean("PRTOptionJokerCanReplaceAnyCard")) {
				// A short set is padded with pooled jokers. For example, a single card with
				// setSize 2 and two jokers takes one joker.
				if (set.size() + jokerPool.size() >= setSize) {
					List<Card> listToAdd = new LinkedList<Card>(set);
					// The size check above ensures the pool holds enough jokers, so get(0) never
					// runs past the end.
					while (listToAdd.size() < setSize) {
						listToAdd.add(jokerPool.get(0));
						jokerPool.remove(0);
					}
					list.add(listToAdd);
				}
			}
		}
		// Remaining jokers form groups of their own. For example, five jokers with setSize 2 give
		// two groups and one joker is left over.
		if (currentGame.getOptions().getBoolean("PRTOptionJokerCanReplaceAnyCard")) {
			while (jokerPool.size() >= setSize) {
				LinkedList<Card> listToAdd = new LinkedList<Card>(jokerPool.subList(0, setSize));
				list.add(listToAdd);
				// Grouped jokers leave the pool, so each pass shrinks it by setSize.
				jokerPool.removeAll(listToAdd);
			}
		}
		return list;
	}

	/**
	 * removed and added adjust the opponent-card estimate. canReplay lets this hand's jokers count
	 * toward set size when the joker rule is on.
	 */
	public List<List<Card>> getMasterSets(List<Card> cards, List<Card> removed, List<Card> added, boolean canReplay) {
		PresidentRound round = (PresidentRound) currentGame.currentRound;
		List<Card> opponentCards = getCardsPotentiallyInOpponentsHand(CardColor.None);
		if (removed != null) opponentCards.removeAll(removed);
		if (added != null) opponentCards.addAll(added);
		List<Card> opponentJokers = CardUtil.filterByType(opponentCards, CardType.Joker);
		List<List<Card>> opponentSuperCards = CardSetGrouper.groupIntoSets(opponentCards, currentGame.currentRound);
		List<Card> jokerCards = CardUtil.filterByType(cards, CardType.Joker);
		List<List<Card>> superCards = CardSetGrouper.groupIntoSets(
				new LinkedList<Card>(cards),
				currentGame.currentRound);
		boolean hasJokerRule = currentGame.getOptions().getBoolean("PRTOptionJokerCanReplaceAnyCard");
		List<List<Card>> masterSets = new LinkedList<List<Card>>();
		for (List<Card> set : superCards) {
			Card c = set.get(0);
			// With eightRule on and nothing yet played in the current trick, an Eight-led set
			// counts as master without any opponent comparison.
			if (c.type == CardType.Eight && round.getOptionsReader().getBoolean("eightRule")
					&& round.currentTrick.getPlayedCards().size() == 0) {
				masterSets.add(set);
			} else {
				// jokers always count as master; other sets lose to any opponent set that can beat them
				boolean isMaster = true;
				if (c.type != CardType.Joker) {
					for (List<Card> opponentSet : opponentSuperCards) {
						Card opponentCard = opponentSet.get(0);
						// An opponent set wins when it is at least as large and either ranks
						// higher or is the same card type that canEqualize allows. Its size counts
						// opponent jokers under the joker rule; this set counts this hand's jokers
						// only when canReplay is also set. For example, a single card backed by
						// two jokers counts as 3, so an opponent pair beats it only with at least
						// one opponent joker.
						if (opponentSet.size() +
								(hasJokerRule ? opponentJokers.size() : 0) >=
								set.size() +
								(canReplay && hasJokerRule ? jokerCards.size() : 0)
								&& (currentGame.currentRound.getCardPositionInColor(opponentCard) >
								currentGame.currentRound.getCardPositionInColor(c) ||
								opponentCard.type == c.type && round.canEqualize(this, opponentCard))) {
							isMaster = false;
							break;
						}
					}
				}
				if (isMaster)
					masterSets.add(set);
			}
		}
		return masterSets;
	}

	public List<List<Card>> getNonMasterSets(List<Card> cards, List<Card> removed, List<Card> added, boolean canReplay) {
		List<List<Card>> masterSets = getMasterSets(cards, removed, added, canReplay);
		List<Card> nonMasterCards = new LinkedList<Card>(cards);
		nonMasterCards.removeAll(CardSetGrouper.flatten(masterSets));
		// Jokers are stripped as well, so the regrouped sets hold no jokers.
		nonMasterCards.removeAll(CardUtil.filterByType(cards, CardType.Joker));
		List<List<Card>> nonMasterSets = CardSetGrouper.groupIntoSets(nonMasterCards, currentGame.currentRound);
		return nonMasterSets;
	}

	@Override
	public List<Card> getMasterCards(List<Card> listOfCardsReference,
			CardColor baseColor, List<Card> removedCardsFromOpponentSet, List<Card> addedCardsToOpponentSet) {
		List<Card> masterCards;
		// With no players in the current trick yet, master cards are the flattened master sets;
		// baseColor is ignored and canReplay is false.
		if (currentGame.currentRound.currentTrick.getPlayers().size() == 0) {
			masterCards = CardSetGrouper.flatten(getMasterSets(listOfCardsReference,
					removedCardsFromOpponentSet, addedCardsToOpponentSet, false));
			return masterCards;
		}
		PresidentRound round = (PresidentRound) currentGame.currentRound;
		List<Card> listOfCardsClone = new LinkedList<Card>(listOfCardsReference);
		masterCards = new LinkedList<Card>();
		List<Card> opponentCards = getCardsPotentiallyInOpponentsHand(baseColor);
		if (removedCardsFromOpponentSet != null)
			opponentCards.removeAll(removedCardsFromOpponentSet);
		if (addedCardsToOpponentSet != null)
			opponentCards.addAll(addedCardsToOpponentSet);
		// Otherwise each card is tested alone against every possible opponent card. It loses to
		// any higher position, or to an equal position that canEqualize allows.
		while (listOfCardsClone.size() > 0) {
			Card c = listOfCardsClone.get(0);
			listOfCardsClone.remove(0);
			boolean isMaster = true;
			for (Card opponentCard : opponentCards) {
				if (round.getCardPositionInColor(c) <
						round.getCardPositionInColor(opponentCard)
						||
						(round.getCardPositionInColor(c) ==
								round.getCardPositionInColor(opponentCard) && round.canEqualize(this, opponentCard))) {
					isMaster = false;
					break;
				}
			}
			if (isMaster) {
				masterCards.add(c);
				// Once a card is master, the remaining cards that getHigherCardsOfColor reports
				// above it in its color are added untested and leave the queue.
				List<Card> higherCards = CardUtil.getHigherCardsOfColor(listOfCardsClone, c.color, c, round);
				masterCards.addAll(higherCards);
				listOfCardsClone.removeAll(higherCards);
			}
		}
		return CardUtil.sortByPosition(masterCards, false, round);
	}

	/**
	 * These overloads pass null adjustments, so the opponent estimate is used as is, with
	 * canReplay false unless it is given.
	 */
	public List<List<Card>> getMasterSets(List<Card> cards) {
		return getMasterSets(cards, null, null, false);
	}

	public List<List<Card>> getNonMasterSets(List<Card> cards) {
		return getNonMasterSets(cards, null, null, false);
	}

	public List<List<Card>> getNonMasterSets(List<Card> cards, boolean canReplay) {
		return getNonMasterSets(cards, null, null, canReplay);
	}

	@Override
	public void resetRoundProperties() {
		super.resetRoundProperties();
		passed = false;
		skipped = false;
		mustEqualOrPass = false;
		cardsToGive = cardsToReceive = null;
	}

	@Override
	public void resetGameProperties() {
		super.resetGameProperties();
		previousRank = rank = Rank.None;
	}

	@Override
	public void writeToParcel(GameParceler parceler) {
		// Fields follow the superclass data in the constructor's read order, so a new field must
		// be added to both in step.
		super.writeToParcel(parceler);
		PresidentParceler pp = (PresidentParceler)parceler;
		pp.writeBoolean(passed);
		pp.writeBoolean(mustEqualOrPass);
		pp.writeRank(rank);
		pp.writeRank(previousRank);
		pp.writeCardReferences(cardsToGive);
		pp.writeCardReferences(cardsToReceive);
		pp.writeBoolean(skipped);
	}

	@Override
	public void sortCards() {
		// Replaces cards with the list returned by CardSetGrouper.sortCards.
		cards = CardSetGrouper.sortCards(cards, false, currentGame.currentRound);
	}
}
