/*
 * Records one trick as two parallel lists: the player at index i played the card set at index i. A
 * set usually holds one card but may hold several or none. playCard and playCards append to both
 * lists together, and every lookup relies on that pairing to map positions to cards and cards back
 * to players. firstPlayer and winningPlayer are public fields that callers set.
 */
package com.valdaren.android.cards.common.model;

import java.util.LinkedList;
import java.util.List;

public class Trick {

	private final List<Player>		players;
	private final List<List<Card>>	playedCards;

	public Player					firstPlayer;
	public Player					winningPlayer;

	public Trick() {
		this.players = new LinkedList<Player>();
		this.playedCards = new LinkedList<List<Card>>();
	}

	/**
	 * Reads fields in the same order writeToParcel writes them: first player, winner, players,
	 * then card sets.
	 */
	public Trick(GameParceler parceler) {
		this.firstPlayer = parceler.readPlayerReference();
		this.winningPlayer = parceler.readPlayerReference();
		this.players = parceler.readPlayerReferences();
		this.playedCards = parceler.readCardReferencesList();
	}

	public Card getCardPlayedByPlayer(Player player) {
		return player != null ? getCardPlayedByPlayerAtPosition(player.position) : null;
	}

	/**
	 * Scans from the latest play backwards, so a position that played twice gets the first card of
	 * its newest non-empty set. For example, players [A,B,A] with sets [[c1],[],[c2,c3]] gives c2
	 * for A.
	 */
	public Card getCardPlayedByPlayerAtPosition(PlayerPosition position) {
		for (int i = players.size() - 1; i >= 0; i--) {
			if (players.get(i).position == position && playedCards.size() > i) {
				final List<Card> set = playedCards.get(i);
				if (set.size() > 0) {
					return set.get(0);
				}
			}
		}
		return null;
	}

	public List<Card> getCardsPlayedByPlayer(Player player) {
		return player != null ? getCardsPlayedByPlayerAtPosition(player.position) : null;
	}

	/**
	 * Unlike the lookup above, this gathers every set of the position in play order, giving
	 * [c1,c2,c3] for A in that example. It stops at the first matching index that has no set.
	 */
	public List<Card> getCardsPlayedByPlayerAtPosition(PlayerPosition position) {
		List<Card> cards = new LinkedList<Card>();
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).position == position) {
				if (playedCards.size() > i) {
					cards.addAll(playedCards.get(i));
				} else {
					return cards;
				}
			}
		}
		return cards;
	}

	/**
	 * Finds the set holding the card, then walks back to the nearest earlier non-empty set,
	 * skipping empty ones. Returns null when the card was in the first set or was never played.
	 */
	public List<Card> getCardsPlayedJustBeforeCard(Card card) {
		for (int i = 0; i < playedCards.size(); i++) {
			if (playedCards.get(i).contains(card)) {
				for (int j = i - 1; j >= 0; j--) {
					List<Card> set = playedCards.get(j);
					if (set.size() > 0) {
						return set;
					}
				}
			}
		}
		return null;
	}

	public List<Card> getLastCardsPlayedByPlayer(Player player) {
		return player != null ? getLastCardsPlayedByPlayerAtPosition(player.position) : null;
	}

	public List<Card> getLastCardsPlayedByPlayerAtPosition(PlayerPosition position) {
		for (int i = players.size() - 1; i >= 0; i--) {
			if (players.get(i).position == position && playedCards.size() > i) {
				final List<Card> set = playedCards.get(i);
				if (set.size() > 0) {
					return set;
				}
			}
		}
		return null;
	}

	public List<Card> getPlayedCards() {
		List<Card> cards = new LinkedList<Card>();
		for (List<Card> set : playedCards) {
			cards.addAll(set);
		}
		return cards;
	}

	public List<List<Card>> getPlayedSets() {
		return playedCards;
	}

	public List<Player> getPlayers() {
		return players;
	}

	/**
	 * Relies on the index pairing: the set's index is the index of its player.
	 */
	public Player getPlayerHavingPlayedCard(Card card) {
		for (int i = 0; i < playedCards.size(); i++) {
			if (playedCards.get(i).contains(card)) {
				return players.get(i);
			}
		}
		return null;
	}

	public Card getWinningCard() {
		return getCardPlayedByPlayer(winningPlayer);
	}
	
	public List<Card> getWinningCards() {
		return getLastCardsPlayedByPlayer(winningPlayer);
	}
	
	/**
	 * firstPlayer must be set before this is called. Returns true only until the first player has
	 * a card recorded in this trick.
	 */
	public boolean isPlayingFirst(Player player) {
		return firstPlayer.equals(player) && getCardPlayedByPlayer(firstPlayer) == null;
	}

	public void playCard(Player player, Card card) {
		players.add(player);
		List<Card> cardsPlayed = new LinkedList<Card>();
		cardsPlayed.add(card);
		playedCards.add(cardsPlayed);
	}

	/**
	 * A null list is stored as an empty set so the players and sets lists keep the same length.
	 */
	public void playCards(Player player, List<Card> cards) {
		players.add(player);
		if (cards == null) {
			playedCards.add(new LinkedList<Card>());
		} else {
			playedCards.add(cards);
		}
	}

	public void writeToParcel(GameParceler parceler) {

		parceler.writePlayerReference(firstPlayer);
		parceler.writePlayerReference(winningPlayer);
		parceler.writePlayerReferences(players);
		parceler.writeCardReferencesList(playedCards);
	}
}
