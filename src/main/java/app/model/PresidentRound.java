/*
 * Runs one round of the President card game on top of the shared Round engine: dealing, the card
 * exchange between opposite ranks, what each player may play, when a trick or the round ends, and
 * the rank each player gets on emptying their hand. While the round state is Init, tick walks
 * phase through None, Give, Receive and Done, then hands over to normal play. During play,
 * onPlayerPlayCards, playerMustPlay and shouldFinishCurrentTrick share trickSize, reversed and the
 * per-player passed, skipped and mustEqualOrPass flags. Card strength comes from
 * getCardPositionInColor, which a revolution flips through reversed. writeToParcel writes the
 * fields in the same order the parceling constructor reads them.
 */
package app.model;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Deck;
import com.valdaren.android.cards.common.model.GameParceler;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.PlayerType;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.RoundState;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.IAMotor;
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.util.CardUtil;

import utils.Asserts;
import app.util.CardSetGrouper;
import app.util.PlayerFilters;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PresidentRound extends Round {

	// card order is inverted after a revolution
	public boolean	reversed;
	/**
	 * Gets one identifier appended for every play of four or more cards while revolutions are
	 * enabled, so a player can appear more than once.
	 */
	public List<String>	revolutionPlayerIds;
	/**
	 * Number of cards each play in the current trick must contain. Zero means nobody has led yet,
	 * and finishCurrentTrick resets it to zero.
	 */
	public int			trickSize;
	/**
	 * Exchange step reached during the Init state; tick advances it and it is saved with the
	 * round.
	 */
	public ExchangeState phase;
	
	/**
	 * Asked for a lead size only when an AI player leads a trick.
	 */
	private IAMotor<Integer>	leadSizeMotor;
	/**
	 * Chooses the cards an AI player with a high previous rank hands to its partner during the
	 * Give phase.
	 */
	private IACardMotor giveCardMotor;
	/**
	 * Typed listener for rank, revolution, skip and exchange events; setRoundListener must have
	 * set it before play starts.
	 */
	private PresidentRoundListener listener;

	/**
	 * Reads trickSize, reversed, revolutionPlayerIds and phase in the order writeToParcel writes
	 * them. The motors and the listener are not restored here and have to be set through their
	 * setters.
	 */
	public PresidentRound(PresidentParceler parceler) {
		super(parceler);

		trickSize = parceler.readInt();
		reversed = parceler.readBoolean();
		revolutionPlayerIds = parceler.readStringList();
		phase = parceler.readExchangeState();
		comparator = new CardPositionComparator(this);
	}

	/**
	 * Builds the ordered list of ranks for this table size, removes those already taken, and gives
	 * the player the best or worst one left. Example with 4 players: [President, Scum], no
	 * Secretary because the count is even, then VicePresident at index 1 and ViceScum before the
	 * last, giving [President, VicePresident, ViceScum, Scum]. With 5 players the order is
	 * President, VicePresident, Secretary, ViceScum, Scum. With 6 players Minister and Concierge
	 * go in the middle.
	 */
	private void assignRank(PresidentPlayer player, boolean takingBest) {
		
		List<PresidentPlayer> playersWithRank = PlayerFilters.getRankedPlayers(players);
		// Stops once everyone is ranked, so late calls from shouldFinishCurrentTrick do nothing.
		if (playersWithRank.size() == players.size()) {
			return;
		}
		
		if (player.rank != Rank.None) {
			return;
		}

		List<Rank> ranksToAssign = new LinkedList<Rank>();
		ranksToAssign.add(Rank.President);
		ranksToAssign.add(Rank.Scum);
		if (players.size() % 2 == 1) {
			ranksToAssign.add(1, Rank.Secretary);
		}
		if (players.size() > 3) {
			ranksToAssign.add(1, Rank.VicePresident);
			ranksToAssign.add(ranksToAssign.size() - 1, Rank.ViceScum);
		}
		if (players.size() > 5) {
			ranksToAssign.add(2, Rank.Minister);
			ranksToAssign.add(ranksToAssign.size() - 2, Rank.Concierge);
		}
		
		for (PresidentPlayer p : playersWithRank) {
			ranksToAssign.remove(p.rank);
		}

		if (takingBest) {
			player.rank = ranksToAssign.get(0);
		} else {
			player.rank = ranksToAssign.get(ranksToAssign.size() - 1);
		}
		// The last argument counts the ranks still open for other players, because the rank just
		// given is still in the list.
		listener.onPlayerHasRank(player, player.rank, ranksToAssign.size() - 1);
	}

	/**
	 * Only cards at getTwoPosition or above count as beating cards: a Two in normal order, a Three
	 * after a revolution, or a Joker. For these the result is the deuceBeatPair option. It becomes
	 * false when the current winning card is also top tier and not below this card, unless the
	 * winning set holds exactly trickSize - 1 cards.
	 */
	public boolean canBeatTrick(Card card) {

		int cardPos = getCardPositionInColor(card);
		
		if (cardPos < getTwoPosition()) {
			return false;
		}
		
		List<Card> winningCards = currentTrick.getWinningCards();
		Card winningCard = currentTrick.getWinningCard();
		
		boolean result = getOptionsReader().getBoolean("deuceBeatPair");
		if (winningCard != null) {
			if ((getCardPositionInColor(winningCard) >= getCardPositionInColor(card) && getCardPositionInColor(winningCard) >= getTwoPosition())) {
				if (winningCards.size() != trickSize -1 ) {
					result = false;
				}
			}
		}
		return result;
	}

	@Override
	public void afterPlayCards(Player player, List<Card> cards) {
		// Playing ends any equal-or-pass or skip obligation this player had.
		super.afterPlayCards(player, cards);

		((PresidentPlayer)player).mustEqualOrPass = false;
		((PresidentPlayer)player).skipped  = false;
	}
	
	
	/**
	 * Applies the equalizing options in order. Any disabled gate returns false. A null player
	 * skips the Scum-only check, which is how shouldFinishCurrentTrick asks about the card alone.
	 * When enableEqualOnJoker is off, a Joker leaves result false and the Two check does not apply
	 * to it, so false is returned. A card at the top non-joker position depends on
	 * enableEqualOnTwo. Every other card is allowed.
	 */
	public boolean canEqualize(Player player, Card card) {
		
		boolean result = getOptionsReader().getBoolean("enableEqualCard");
		if (! result) {
			return result;
		}
		if (player != null && getOptionsReader().getBoolean("onlyScumCanEqualize")) {
			result = ((PresidentPlayer) player).previousRank == Rank.Scum;
			if (! result) {
				return result;
			}
		}
		if (card.type == CardType.Joker) {
			result = getOptionsReader().getBoolean("enableEqualOnJoker");
			if (result ) {
				return result;
			}
		}
		if (card.type != CardType.Joker && getCardPositionInColor(card) == getTwoPosition()) {
			result = getOptionsReader().getBoolean("enableEqualOnTwo");
			if (! result) {
				return result;
			}
		}
		
		return result; 		
	}

	/**
	 * Ranks the players who still hold cards by hand strength. Each card adds its position, plus 2
	 * when at the top non-joker position or above, plus 1 for a Joker. The sum is averaged over
	 * the hand and divided by min(2, log10(n) + 1). Example: one Two alone scores (12 + 2) / 1 / 1
	 * = 14, while ten cards are divided by 2.
	 */
	public void assignRanksByScore() {
		Map<Player, Float> cardPointsByPlayer = new HashMap<Player, Float>();
		
		for (Player player : this.players) {
			if (player.cards.size() > 0) {
				Float score = 0f;
				for (Card c : player.cards) {
					int cardValue = getCardPositionInColor(c);
					score += cardValue;
					if (cardValue >= getTwoPosition()) {
						score += 2;
					}
					if (c.type == CardType.Joker) {
						score += 1;
					}
				}
				score = (score / player.cards.size()) / Math.min(2f, ((float)Math.log10(player.cards.size()) + 1f));
				cardPointsByPlayer.put(player, score);
			}
		}
		
		// Repeatedly takes the highest score and gives it the best rank still open, so ranks
		// follow scores from high to low. With equal scores, the >= lets the one met last in
		// HashMap iteration win.
		while(! cardPointsByPlayer.isEmpty()) {
			Float bestScore = 0f;
			Player nextPlayer = null;
			

			for (Player player : cardPointsByPlayer.keySet()) {
				Float score = cardPointsByPlayer.get(player);
				if (score >= bestScore) {
					bestScore = score;
					nextPlayer = player;
				}
				
			}
			assignBestRank((PresidentPlayer) nextPlayer);
			cardPointsByPlayer.remove(nextPlayer);
			
		}
		

	}

	/**
	 * Looks up the exchange partner from the player's previous rank. Secretary and None have no
	 * partner and give null.
	 */
	public PresidentPlayer getOppositeRankPlayer(PresidentPlayer player) {
		PresidentPlayer oppositePlayer = null;

		switch (player.previousRank) {
			case President:
				oppositePlayer = getPlayerWithRank(Rank.Scum); break;
			case Scum:
				oppositePlayer = getPlayerWithRank(Rank.President); break;
			case ViceScum:
				oppositePlayer = getPlayerWithRank(Rank.VicePresident); break;
				
			case VicePresident:
				oppositePlayer = getPlayerWithRank(Rank.ViceScum); break;
				
			case Minister:
				oppositePlayer = getPlayerWithRank(Rank.Concierge); break;
			case Concierge:
				oppositePlayer = getPlayerWithRank(Rank.Minister); break;
	
			default: break;
		}

		return oppositePlayer;
	}

	/**
	 * Deals every card in deck order, one at a time, starting with the seat after the dealer and
	 * going round. Example: 54 cards among 4 players gives 14 to the first two seats and 13 to the
	 * others.
	 */
	@Override
	public boolean dealCards(Deck deck) {
		
		Player currentPlayer = this.dealer;
		int i = 0;
		while(i < deck.cards.size()) {
			currentPlayer = getPlayerSitAfterPlayer(currentPlayer, 1);
			Card card = deck.cards.get(i);
			currentPlayer.cards.add(card);
			i++;
		}
		
		return true;
	}

	/**
	 * Cards to exchange by previous rank. With 5 or fewer players, President and Scum swap 2 and
	 * the Vice ranks swap 1. With 6 or more they swap 3 and 2. Minister and Concierge always swap
	 * 1, and the rest swap none.
	 */
	public int getNbCardsToExchange(PresidentPlayer player) {
		int nbCards = 0;
		
		switch (player.previousRank) {
		case President:
			nbCards = players.size() <= 5 ? 2 : 3;
			break;
		case Scum:
			nbCards = players.size() <= 5 ? 2 : 3;
			break;
		case Concierge:
		case Minister:
			nbCards = 1;
			break;
		case VicePresident:
			nbCards = players.size() <= 5 ? 1 : 2;
			break;
		case ViceScum:
			nbCards = players.size() <= 5 ? 1 : 2;
			break;
	
		default: break;
		}
		return nbCards;
	}

	public PresidentPlayer getPlayerWithRank(Rank rank) {
		PresidentPlayer player = null;

		// ranks of the current round are only used once someone has one
		boolean canUseRanks = PlayerFilters.getRankedPlayers(players).size() > 0;

		// Returns the first match in seat order, or null when no one holds the rank.
		for (Player p : players) {
			player = (PresidentPlayer) p;
			if (canUseRanks == false) {
				if (player.previousRank == rank) {
					return player;
				}
			} else {
				if (player.rank == rank) {
					return player;
				}
			}
		}
		
		return null;
	}

	@Override
	protected void finishCurrentTrick() {

		for (Player p : players) {
			PresidentPlayer player = (PresidentPlayer) p;
			player.passed = false;
			player.skipped = false;
			player.mustEqualOrPass = false;
		}
		
		// Zero tells getNbCardsPlayableAtTheSameTime that the next play leads a new trick.
		trickSize = 0;
		super.finishCurrentTrick();
	}

	/**
	 * Lets the President or the Scum lead, by option. When nobody holds that rank, the base class
	 * picks the first player.
	 */
	@Override
	public Player firstPlayer() {
		PresidentPlayer player = null;
		if (optionsReader.getBoolean("presidentStartsRound")) {
			player = getPlayerWithRank(Rank.President);		
			if (player != null) {
				return player;
			}
		} else {
			player = getPlayerWithRank(Rank.Scum);		
			if (player != null) {
				return player;
			}
		}
	
		return super.firstPlayer();
	}

	/**
	 * Normal order runs from Three = 0 to Two = 12. A revolution mirrors the ranks around Nine (6)
	 * and swaps Two and Three, so a Three becomes 12 and a Two becomes 0. A Joker is 13 only when
	 * it beats Two; otherwise it ties a top card at 12, whatever the order. Types not listed give
	 * -1.
	 */
	@Override
	public int getCardPositionInColor(Card card) {
		int position = -1;

		switch (card.type) {
			case Joker : 		if (optionsReader.getBoolean("PRTOptionJokerBeatTwo")) {
									position = 13;
								} else {
									position = 12;
								} break;
			case Two : position = ! reversed ? 12 : 0; break;
			case Ace : position = reversed ? 1 : 11; break;
			case King : position = reversed ? 2 : 10; break;
			case Queen : position = reversed ? 3 : 9; break;
			case Jake : position = reversed ? 4 : 8; break;
			case Ten : position = reversed ? 5 : 7; break;
			case Nine : position = 6; break;
			case Eight : position = reversed ? 7 : 5; break;
			case Seven : position = reversed ? 8 : 4; break;
			case Six : position = reversed ? 9 : 3; break;
			case Five : position = reversed ? 10 : 2; break;
			case Four : position = reversed ? 11 : 1; break;
			case Three : position = reversed ? 12 : 0; break;

			default: break;
		}
		
		return position;
	}

	/**
	 * The color is ignored. 13 is returned only when Jokers beat Twos and the deck has Jokers;
	 * otherwise 12.
	 */
	@Override
	public int getHighestCardPositionInColor(CardColor color) {
		int max = 12;
		if (optionsReader.getBoolean("PRTOptionJokerBeatTwo")) {
			if (optionsReader.getInteger("nbOfJokers") != 0) {
				max = 13;
			} else {
				max = 12;
			}
		}
		return max;
	}

	@Override
	public int getNbCardsPlayableAtTheSameTime(Player player, List<Card> playedCards) {

		boolean onlyJoker = false;
		boolean beatingTrick = false;
		
		// An empty trickSize means this player leads. Humans get -1, meaning no fixed count, while
		// AI players let leadSizeMotor pick a count, which becomes trickSize.
		if (trickSize == 0) {
			int nbCards = 0;
			
			if (player.type == PlayerType.Human) {
				return -1;
			}
			List<Card> cards = playedCards != null ? playedCards : player.cards;
			nbCards = leadSizeMotor.process(player, this, cards, new HashMap<>());
			trickSize = nbCards;
			return nbCards;
		}
		
		
		// A query with no cards proposed returns the fixed trick size.
		if (playedCards == null || playedCards.size() == 0) {
			return trickSize;
		}

		onlyJoker = true;
		beatingTrick = true;
		// canBeatTrick is no longer called once one card fails, so beatingTrick ends true only
		// when every card can beat.
		for (Card c : playedCards) {
			if (c.type != CardType.Joker) {
				onlyJoker = false;
			}
			if (beatingTrick) {
				beatingTrick = canBeatTrick(c);
			}
		}
			
		// A set made only of Jokers may be any size when Jokers beat everything.
		if (onlyJoker && optionsReader.getBoolean("jokerBeatEverything")) {
			return playedCards.size();
		}
		// Beating cards may be played one short. Example: with trickSize 3 and two Twos that can
		// beat, the answer is 2, so the pair is accepted against a triple.
		if (beatingTrick) {
			if (playedCards.size() == trickSize) {
				return trickSize;
			} else {
				return trickSize - 1; 
			}
		}

		return trickSize;
	}

	/**
	 * Collects the cards a player may choose this turn. An empty trick allows the whole hand.
	 * Otherwise it collects the cards above the winning card, plus equal cards when equalizing is
	 * allowed, and keeps only groups large enough for the required count.
	 */
	@Override
	public List<Card> getPlayableCards(Player playerBase) {
		List<Card> result = new LinkedList<Card>();
		
		PresidentPlayer player = (PresidentPlayer) playerBase;
		
		boolean jokerBeatEverything = optionsReader.getBoolean("jokerBeatEverything");
		boolean jokerReplacesAnyCard = optionsReader.getBoolean("PRTOptionJokerCanReplaceAnyCard");
		
		if (currentTrick.getPlayers().size() == 0) {
			result.addAll(playerBase.cards);
		} else {
			Card winningCard = currentTrick.getWinningCard();
			
			List<Card> higherCards = new LinkedList<Card>();
			
			// mustEqualOrPass is set on the player after an equalizer under the equal-or-pass options.
			// It removes strictly higher cards, so only equal cards can be played.
			if (player.mustEqualOrPass == false) {
				List<Card> cards = CardUtil.getCardsOfPositionHigher(player.cards, getCardPositionInColor(winningCard), this);
				higherCards.addAll(cards);
			}
			
			if (canEqualize(player, winningCard)) {
				List<Card> cards = CardUtil.getCardsOfPosition(player.cards, getCardPositionInColor(winningCard), this);
				higherCards.addAll(cards);
			}

			// Uses the count from the one-argument form. A single-card trick accepts each
			// candidate on its own.
			if (getNbCardsPlayableAtTheSameTime(player) == 1) {
				result.addAll(higherCards);
			} else {
				List<Card> jokers = CardUtil.filterByType(player.cards, CardType.Joker);
				
				if (jokers.size() > 0) {
					// Jokers are offered when they beat everything, or when there are enough of
					// them to fill the set, one fewer if a Joker can beat the trick.
					if (jokerBeatEverything || jokers.size() >= getNbCardsPlayableAtTheSameTime(player) - (canBeatTrick(jokers.get(0)) ? 1 : 0) ) {
						result.addAll(jokers);
					}
				}
				
				while(higherCards.size() > 0) {
					Card mainCard = higherCards.get(0);
					if (mainCard.type != CardType.Joker) {
						List<Card> sameTypeCards = CardUtil.filterByType(higherCards, mainCard.type);
						// A group qualifies when its size, plus the Jokers that may stand in, plus
						// one if the card can beat, reaches the required count. Example: needing 3
						// with two Kings, one Joker and joker replacement on gives 2 + 1 + 0 = 3,
						// so the Kings and the Joker are offered.
						if (sameTypeCards.size() + (jokerReplacesAnyCard ? jokers.size() : 0) + (canBeatTrick(mainCard) ? 1 : 0) >= getNbCardsPlayableAtTheSameTime(player)) {
							result.addAll(sameTypeCards);
							if (jokerReplacesAnyCard && jokers.size() > 0 ){
								if (CardUtil.filterByType(result, CardType.Joker).size() == 0) {
									result.addAll(jokers);
								}
							}
						}
						// Drops the group just handled from higherCards, so each card type is
						// looked at once.
						higherCards.removeAll(sameTypeCards);
						
					} else {
						higherCards.removeAll(jokers);
					}
				}
			}
		}

		if (player.type == PlayerType.IA) {

			// For AI players under the no-finishing-with-Twos or Jokers options: when forbidden
			// cards are held and the allowed cards form exactly one set, the first card of that
			// set is taken out of the choices. This keeps an allowed card for later, since
			// finishing on a Two or Joker gets the worst rank open in onPlayerPlayCards.
			if (optionsReader.getBoolean("PRTOptionCantFinishWithTwo") || optionsReader.getBoolean("PRTOptionCantFinishWithJoker")) {
				List<Card> poolCards = new LinkedList<Card>(player.cards);
				if (optionsReader.getBoolean("PRTOptionCantFinishWithTwo")) {
					poolCards.removeAll(CardUtil.getCardsOfPosition(poolCards, getTwoPosition(), this));
				}
				if (optionsReader.getBoolean("PRTOptionCantFinishWithJoker")) {
					poolCards.removeAll(CardUtil.filterByType(poolCards, CardType.Joker));
				}
				
				if (poolCards.size() < player.cards.size() && player.cards.size() > 1) {
					List<List<Card>> playableSets = CardSetGrouper.groupIntoSets(poolCards, this);
					if (playableSets.size() == 1) {				
						Card toKeepForLater = playableSets.get(0).get(0);
						result.remove(toKeepForLater);
					}
				}
			} 
			
		}
		
		return result;
	}

	/**
	 * Moves the cards from giver to the opposite-rank player and records the same list as both
	 * cardsToGive and cardsToReceive. Nothing happens when there is no partner, the giver already
	 * gave, or the receiver already received, so each pair exchanges once.
	 */
	public void giveCards(PresidentPlayer giver, List<Card> cards) {
		PresidentPlayer receiver = getOppositeRankPlayer(giver);
		
		if (receiver == null) {
			return;
		}
		
		if (giver.cardsToGive != null) {
			return;
		}
		if (receiver.cardsToReceive != null) {
			return;
		}

		giver.cardsToGive = cards;
		giver.cards.removeAll(cards);
		receiver.cardsToReceive = cards;
		receiver.cards.addAll(cards);
		
		if (receiver.type == PlayerType.Human) {
			receiver.sortCards();
		}
		
		// Notifies the giver of what went to the receiver.
		giver.setPlayerHasCards(receiver, cards);
	}

	public void setRoundListener(PresidentRoundListener listener) {
		// Kept in both places because the base class and the President-specific callbacks use
		// different listener types.
		super.setListener(listener);
		this.listener = listener;
	}
	
	@Override
	protected Round nextRound() {
		Round round;

		if (optionsReader.getBoolean("shuffleDeckBetweenRounds")) {
			deck.shuffle();
		} else {
			deck.cards = playedCards.size() > 0 ? playedCards : deck.cards; 
		}

		round = new PresidentRound(getPlayers(), teams, getPlayerSitAfterPlayer(dealer, 1), deck, giveCardMotor, playCardMotor, leadSizeMotor, optionsReader, randomGenerator.getSeed());
		round.setRandomGenerator(randomGenerator);

		return round;
	}

	@Override
	public void onPlayerPlayCards(Player player, List<Card> cards) {
		List<Card> jokers = CardUtil.filterByType(cards, CardType.Joker);
		PresidentPlayer presidentPlayer = (PresidentPlayer) player;
		
		if (cards != null && cards.size() > 0) {
			// The played cards must form one set, or two when Jokers stand in for another type
			// under the replacement option.
			Asserts.check("Player should play cards with same value", CardSetGrouper.groupIntoSets(cards, this).size() == (cards.size() > jokers.size() && jokers.size() > 0 && optionsReader.getBoolean("PRTOptionJokerCanReplaceAnyCard") ? 2 : 1));
		}
		
		// The first play of a trick fixes its size, including a human lead that had no fixed size.
		if (currentTrick.getPlayers().size() == 0) {
			trickSize = cards.size();
			
		}

		boolean isEqualizer = false;
		if (cards != null) {
			// The equalizer test runs before super records the play, so the winning card is still
			// the previous one.
			Card winningCard = currentTrick.getWinningCard();
			if (cards.size() > 0 && winningCard != null && cards.get(0).type == winningCard.type) {
				isEqualizer = true;
			}
		}
		
		// A pass normally sets passed, which the turn loops step over. A player
		// passing under the equal-or-skip rule is flagged skipped instead, which
		// playerMustPlay treats as a skip.
		if (cards == null || cards.size() == 0) {
			if (presidentPlayer.mustEqualOrPass && getOptionsReader().getBoolean("PRTOptionEqualOrSkipped")) {
				presidentPlayer.skipped = true;
			} else {
				presidentPlayer.passed = true;
			}
			
		} 
		
		// Under multiple-pass, any real play clears every passed flag, so players who passed may
		// come back in.
		if (optionsReader.getBoolean("enableMultiplePass") && cards != null && cards.size() > 0) {
			for (Player p : players) {
				PresidentPlayer pp = (PresidentPlayer)p;
				pp.passed = false;
				
			}
		}
		
		// Under skipAfterEqualize, the next player with cards who has not passed is flagged
		// skipped. The search stops if it returns to the current player.
		if (isEqualizer && optionsReader.getBoolean("skipAfterEqualize")) {
			
			PresidentPlayer nextPlayer = (PresidentPlayer) getPlayerSitAfterPlayer(currentPlayer, 1);
			while (! nextPlayer.equals(currentPlayer) && (nextPlayer.cards.size() == 0 || nextPlayer.passed == true)) {
				nextPlayer = (PresidentPlayer) getPlayerSitAfterPlayer(nextPlayer, 1);
			}
			
			if (!nextPlayer.equals(currentPlayer)) {
				nextPlayer.skipped = true;
			}
			
		}

	
		
		if (cards != null && cards.size() > 1) {
			cards = CardUtil.sortByPosition(cards, true, this);
		}
		
		boolean hasRevolted = false;

		
		
		// Four or more cards make a revolution, with Jokers only when the Joker option allows it.
		// The order is flipped only after super has handled the play, so this play is judged under
		// the old order.
		if (cards != null && optionsReader.getBoolean("enableRevolution") && cards.size() >= 4 
			&& (jokers.size() == 0 || optionsReader.getBoolean("enableRevolutionWithJoker"))) {
			
			revolutionPlayerIds.add(player.identifier);
			listener.onRevolutionFromPlayer(player);
			hasRevolted = true;
		}
		
		// Playing the whole hand finishes the player. A finish that includes a Joker or a
		// non-joker top card takes the worst rank still open when the matching option is set;
		// otherwise it takes the best.
		if (cards != null && player.cards.size() == cards.size()) {
			boolean cantFinishWithJoker = optionsReader.getBoolean("PRTOptionCantFinishWithJoker") && CardUtil.countByType(cards, CardType.Joker) > 0;
			boolean cantFinishWithTwo = optionsReader.getBoolean("PRTOptionCantFinishWithTwo") && CardUtil.getCardsOfPosition(CardUtil.filterOutType(cards, CardType.Joker), getTwoPosition(), this).size() > 0;
			
			
			if (cantFinishWithJoker || cantFinishWithTwo) {
				assignRank(presidentPlayer, false);				
			} else {
				assignRank(presidentPlayer, true);				
			}
		}

		super.onPlayerPlayCards(player, cards);
		
		if (hasRevolted) {
			reversed = !reversed;
		}		

	
		// Moves the turn past seats that are empty or have passed, stopping at the player who just
		// played.
		PresidentPlayer nextPlayer = (PresidentPlayer) this.currentPlayer;
		while (! nextPlayer.equals(player) && (nextPlayer.cards.size() == 0 || nextPlayer.passed == true)) {
			nextPlayer = (PresidentPlayer) getPlayerSitAfterPlayer(nextPlayer, 1);
			this.currentPlayer = nextPlayer;
		}
		
		// Under the equal-or-pass options, the player who now has the turn may only equalize or
		// pass.
		if (isEqualizer && (optionsReader.getBoolean("enableEqualOrPass") || optionsReader.getBoolean("PRTOptionEqualOrSkipped"))) {
			nextPlayer.mustEqualOrPass = true;
		}
	}

	@Override
	protected void playerMustPlay(Player player) {
		PresidentPlayer presidentPlayer = (PresidentPlayer) player;
		
		// A skipped flag means this turn is skipped. The flags are cleared, the turn moves to the
		// next active seat, and the base turn is never started.
		if (presidentPlayer.skipped) {
			presidentPlayer.skipped = false;
			presidentPlayer.mustEqualOrPass = false;
			currentPlayer = getPlayerSitAfterPlayer(currentPlayer, 1);

			while (! currentPlayer.equals(player) && (currentPlayer.cards.size() == 0 || ((PresidentPlayer) currentPlayer).passed == true)) {
				currentPlayer = getPlayerSitAfterPlayer(currentPlayer, 1);
			}

			listener.onPlayerSkipped(presidentPlayer);
		} else {
			super.playerMustPlay(player);
		}
	}

	@Override
	public boolean shouldFinishCurrentTrick() {

		
		List<PresidentPlayer> playersLeft = PlayerFilters.getRemainingPlayers(players);

		if (playersLeft.size() == 0) {
			return true;
		} else if (playersLeft.size() == 1) {
			assignBestRank(playersLeft.get(0));
			return true;
		}
		
		boolean turnCameBack = false;
		
		if (optionsReader.getBoolean("finishTrickAfterOneTurn")) {
			if (currentTrick.getPlayers().contains(currentPlayer)) {
				turnCameBack = true;
			}		
		} 

		if (turnCameBack) {
			return true;
		}
		
		PresidentPlayer winningPlayer = (PresidentPlayer) currentTrick.winningPlayer;

		List<Card> lastCardsPlayedByWinner = currentTrick.getLastCardsPlayedByPlayer(winningPlayer);
		Card winningCard = this.currentTrick.getWinningCard();
		
		List<Card> cardsBeforeWinner = this.currentTrick.getCardsPlayedJustBeforeCard(winningCard);
		Card cardBeforeWinner = null;
		if (cardsBeforeWinner != null &&  cardsBeforeWinner.size() > 0) {
			cardBeforeWinner = cardsBeforeWinner.get(0);
		}
		

		boolean autoFinishOnRevolution = (lastCardsPlayedByWinner != null && getOptionsReader().getBoolean("enableRevolution") && getOptionsReader().getBoolean("PRTOptionFinishTrickOnRevolution") && (lastCardsPlayedByWinner.size() >= 4));
		
		if (autoFinishOnRevolution) {
			return true;
		}
		
		boolean autoFinishTrickOnAllType = false;
		if (winningCard != null && optionsReader.getBoolean("finishTrickOnAllCardTypePlayed") && CardUtil.filterByType(currentTrick.getPlayedCards(), winningCard.type).size() >= 4) {
			autoFinishTrickOnAllType = true;
		}
		if (autoFinishTrickOnAllType) {
			return true;
		}

		
		boolean eightRule = winningCard != null && winningCard.type == CardType.Eight && optionsReader.getBoolean("eightRule");
		
		if (eightRule) {
			return true;
		}

		// An equalizer is a winning card with the same type as the card played just before it. It
		// ends the trick by option, or when the winner was the Scum under the Scum option.
		boolean equalFinishTrick = winningCard != null && cardBeforeWinner != null
				&& winningCard.type == cardBeforeWinner.type
				&& (
				optionsReader.getBoolean("PRTOptionFinishTrickOnEqual")
				|| (winningPlayer.previousRank == Rank.Scum 
					&& optionsReader.getBoolean("PRTOptionFinishTrickOnScumEqual")
				));

		if (equalFinishTrick) {
			return true;
		}

		boolean topCardUnbeatable = (winningCard != null && (getCardPositionInColor(winningCard) == getHighestCardPositionInColor(winningCard.color)) && ! canEqualize(null, winningCard));
		
		if (topCardUnbeatable) {
			return true;
		}
		
		if (currentTrick.getPlayedSets().size() > 0) {
			List<Card> lastCards = currentTrick.getPlayedSets().get(currentTrick.getPlayedSets().size() - 1);
			
			boolean onlyJokers = true;
			
			if (lastCards.size() > 0) {
				for (Card c : lastCards) {
					if (c.type != CardType.Joker) {
						onlyJokers = false;
					}
				}
				
				if (onlyJokers && optionsReader.getBoolean("jokerBeatEverything")) {
					return true;
				}
			}
		}
		

		// The trick goes on while some player still holds cards and has not passed. The winner
		// counts only while flagged skipped.
		for (Player p : players) {
			PresidentPlayer playerLeft = (PresidentPlayer) p;
			if (playerLeft.skipped == false && playerLeft.equals(currentTrick.winningPlayer)) {
				continue;
			}
			if (playerLeft.passed == true) {
				continue;
			}
			if (playerLeft.cards.size() > 0) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean shouldFinishRound() {
		
		// The round ends once no active players remain; otherwise the base rules decide.
		List<PresidentPlayer> playersLeft = PlayerFilters.getRemainingPlayers(players);
		if (playersLeft.size() == 0) {
			return true;
		}
		
		return super.shouldFinishRound();
	}

	@Override
	public void start() {
		dealer  = getPlayerWithRank(Rank.Scum);
		super.start();
	}

	@Override
	public void tick() {
		
		if (currentState == RoundState.Init) {
			 if (phase == ExchangeState.None) {
				for (Player p : this.players) {
					PresidentPlayer player = (PresidentPlayer) p;
					player.previousRank = player.rank;
					player.rank = Rank.None;
				}
				this.phase = ExchangeState.Give;
				tick();
			
			} else if (phase == ExchangeState.Give) {
				boolean allDone = true;

				for (Player p : this.players) {
					PresidentPlayer player = (PresidentPlayer) p;

					// Skips players with no exchange role and those who have already given, so a
					// tick repeated while waiting on a human does not give twice.
					if (player.previousRank == Rank.None || player.previousRank == Rank.Secretary || player.cardsToGive != null) {
						continue;
					}
					if  (player.previousRank == Rank.President || player.previousRank == Rank.VicePresident || player.previousRank == Rank.Minister) {
						PresidentPlayer partner = getOppositeRankPlayer(player);

						int nbCards = getNbCardsToExchange(player);

						List<Card> givenCards;
						List<Card> sortedCards;
						
						if (player.cardsToReceive == null) {
							List<Card> cardsToGive = optionsReader.getBoolean("giveJokers") ? partner.cards : CardUtil.filterOutType(partner.cards, CardType.Joker);
							sortedCards = CardSetGrouper.sortCards(cardsToGive, false, this);
							
							givenCards = new LinkedList<Card>(sortedCards.subList(0, nbCards));
							giveCards(partner, givenCards);
							if (partner.type == PlayerType.Human) {
								listener.onPlayerGiveCards(partner, partner.cardsToGive, player);
								allDone = false;
							}
						}
						// Runs every tick for a human high-ranked player until they have given,
						// because cardsToGive stays null until then.
						if (player.type == PlayerType.IA) { 
							givenCards = giveCardMotor.process(player, this, player.cards, new HashMap<>(), nbCards);
							giveCards(player, givenCards);
						} else {
							listener.onPlayerShouldExchangeCards(player, partner, player.cardsToReceive);
							allDone = false;
						}
					}
				}

				if (allDone) {
					phase = ExchangeState.Receive;
					tick();
				}

			} else if (phase == ExchangeState.Receive) {
				boolean allDone = true;

				for (Player p : this.players) {
					PresidentPlayer player = (PresidentPlayer) p;
					
					if (player.type == PlayerType.Human) {
						if (player.previousRank == Rank.Scum || player.previousRank == Rank.ViceScum || player.previousRank == Rank.Concierge) {
							PresidentPlayer partner = getOppositeRankPlayer(player);
							listener.onPlayerReceiveCards(player, player.cardsToReceive, partner);
							allDone = false;
						}
					}
				}
				// Done is set even while waiting on human receivers, so the next external tick
				// starts play.
				phase = ExchangeState.Done;
				
				if (allDone) {
					tick();
				}
				
			} else if (phase == ExchangeState.Done) {
				startPlaying();
				tick();
			}
		
		} else {
			super.tick();
		}

	}

	@Override
	public void writeToParcel(GameParceler destination) {
		// Writes in the same order the parceling constructor reads.
		super.writeToParcel(destination);
		
		destination.writeInt(trickSize);
		destination.writeBoolean(reversed);
		destination.writeStringList(revolutionPlayerIds);
		((PresidentParceler)destination).writeExchangeState(phase);
	}
 
	/**
	 * Blank round with default state, as returned by makeInstance. Its motors stay null until
	 * setLeadSizeMotor and setGiveCardMotor are called.
	 */
	public PresidentRound() {
		comparator = new CardPositionComparator(this);
		reversed = false;
		revolutionPlayerIds = new LinkedList<String>();
		phase = ExchangeState.None;
		trickSize = 0;
	}

	/**
	 * Only playCardMotor goes to the base class; the lead-size and give motors are kept here.
	 */
	public PresidentRound(List<Player> players, List<Team> teams, Player dealer, Deck deck, IACardMotor giveCardMotor, IACardMotor playCardMotor, IAMotor<Integer> leadSizeMotor, OptionsReader optionsReader, long seed) {
		super(players, teams, dealer, deck, playCardMotor, optionsReader, seed); 
		reversed = false;
		revolutionPlayerIds = new LinkedList<String>();
		phase = ExchangeState.None;
		trickSize = 0;
		this.leadSizeMotor = leadSizeMotor;
		this.giveCardMotor = giveCardMotor;
		this.comparator = new CardPositionComparator(this);
	}

	private void assignBestRank(PresidentPlayer player) {
		assignRank(player, true);
	}

	@Override
	public boolean canPlayerPass(Player player) {
		// Passing is allowed only once someone has played in the trick, so the leader must play.
		return currentTrick.getPlayers().size() > 0;
	}

	@Override
	protected Round replayRound() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The top non-joker position in either order: a Two normally, a Three after a revolution.
	 */
	public int getTwoPosition() {
		return 12;
	}
	
	
	@Override
	public float getCardPointsValue(Card card) {
		// Cards carry no points in this game; rank comes from finishing order.
		return 0.0F;
	}

	public void setLeadSizeMotor(IAMotor<Integer> leadSizeMotor) {
		this.leadSizeMotor = leadSizeMotor;
	}

	public void setGiveCardMotor(IACardMotor giveCardMotor) {
		this.giveCardMotor = giveCardMotor;
	}

	@Override
	protected Round makeInstance() {
		return new PresidentRound();
	}

}
