/*
 * Holds one card game player's hand and the knowledge this player has gathered about the current
 * round, and uses that knowledge to infer where unplayed cards can be and which cards are master.
 * A card is master when no card that someone else could still hold has a higher
 * getCardPositionInColor value in the same color. Inference methods combine the round's deck,
 * played cards and current trick with publicCards, otherPlayerCards and the missing-color sets, so
 * currentGame and its currentRound must be set before they are called. Several query methods also
 * record what they deduce, so asking can change later answers. State is saved and restored through
 * GameParceler, with one fixed field order shared by the parcel constructor and writeToParcel.
 */
package com.valdaren.android.cards.common.model;

import com.valdaren.android.cards.common.util.CardUtil;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map.Entry;

public class Player {
    
    private static final String TAG = "Player";

    /**
     * The player's own hand; sortCards replaces this reference with a new list.
     */
    public List<Card> cards;
    public List<Card> dealtCards;
    /**
     * Cards of this player that all players may know about, as opposed to the hidden hand; hasCard
     * and hasColor look only here, and getKnownCardsForPlayer merges them into other players'
     * knowledge.
     */
    public List<Card> publicCards;
    public List<Card> firstPlayedCards;
    /**
     * What this player has learned about other players' hands, keyed by their identifier; lists
     * are created on first use by setPlayerHasCard.
     */
    public HashMap<String,List<Card>> otherPlayerCards;
    public List<Card> wonCards;
    public List<Card> playedCards;

    public String name;
    public String identifier;

    public Team currentTeam;

    public float currentRoundScore;
    public float score;
    /**
     * Colors this player is known not to hold; hasColor adds to it when it proves a color is gone.
     */
    public EnumSet<CardColor> missingColors;
    /**
     * Colors this player has deduced other players lack, keyed by identifier like
     * otherPlayerCards.
     */
    public HashMap<String, EnumSet<CardColor>> otherPlayerMissingColors;
    
    public PlayerPosition position;
    public GameImpl currentGame;
    public PlayerType type;
    
    public Player() {
        this.cards = new LinkedList<Card>();
        this.playedCards = new LinkedList<Card>();
        this.dealtCards = new LinkedList<Card>();
        this.publicCards = new LinkedList<Card>();
        this.firstPlayedCards = new LinkedList<Card>();
        this.otherPlayerCards = new HashMap<String,List<Card>>();
        this.wonCards = new LinkedList<Card>();

        this.currentRoundScore = 0;
        this.score = 0;
        this.missingColors = EnumSet.noneOf(CardColor.class);
        this.otherPlayerMissingColors = new HashMap<String, EnumSet<CardColor>>();
    }

    public Player(PlayerType type,PlayerPosition position, String name) {
        this();
        this.type = type;
        this.position = position;
        // Identifier is the seat name, such as "South", so map keys stay unique per seat; position
        // must not be null here.
        this.identifier = position.name();
        this.name = name;
    }

    /**
     * Candidates start as every deck card (color None) or only that color's deck cards, then lose
     * played cards, this player's hand and anything known to be held by teammates. What remains is
     * what an opponent might still hold.
     */
    public List<Card> getCardsPotentiallyInOpponentsHand(CardColor color) {
        List<Card> result = null;
        if (color == CardColor.None) {
            result = new LinkedList<Card>(currentGame.currentRound.deck.cards);
        } else {
            result = CardUtil.filterByColor(currentGame.currentRound.deck.cards, color);
        }

        result.removeAll(currentGame.currentRound.playedCards);
        result.removeAll(this.cards);
        result.removeAll(getKnownCardsForPlayers(getTeamates()));
        return result;
    }

    /**
     * Mirror of getCardsPotentiallyInOpponentsHand with the roles swapped: cards known to be held
     * by opponents are removed instead of teammates' cards.
     */
    public List<Card> getCardsPotentiallyInTeamatesHand(CardColor color) {
        List<Card> result = null;
        if (color == CardColor.None) {
            result = new LinkedList<Card>(currentGame.currentRound.deck.cards);
        } else {
            result = CardUtil.filterByColor(currentGame.currentRound.deck.cards, color);
        }
        result.removeAll(currentGame.currentRound.playedCards);
        result.removeAll(this.cards);
        result.removeAll(getKnownCardsForPlayers(getOpponents()));
        return result;
    }

    public EnumSet<CardColor> getMissingColorsForPlayer(Player player) {
        // Returns null when nothing has been recorded for that player's identifier.
        return otherPlayerMissingColors.get(player.identifier);
    }

    public boolean hasCard(CardColor color, CardType type) {
        // Looks only at publicCards, so a card in the hidden hand still reports false.
        return CardUtil.filterByColorAndType(this.publicCards, color, type) != null;
    }

    public boolean hasCard(Card card) {
        return hasCard(card.color, card.type);
    }

    /**
     * Answers from public information whether this player may still hold the color; true means
     * "possibly", not "certainly". The checks run from cheapest to most costly, and the two
     * deductions that prove absence are recorded in missingColors so later calls stop at the first
     * check.
     */
    public boolean hasColor(CardColor color) {

        if (missingColors.contains(color)) {
            return false;
        }

        if (CardUtil.countByColor(publicCards, color) > 0) {
            return true;
        }

        // When every card in hand is public and none of them matched above, the hand cannot hide
        // this color.
        if (publicCards.size() == cards.size()) {
            setHasNotColor(color);
            return false;
        }

        // If played cards plus other players' public cards account for the whole color, none is
        // left for this player. Example: a color with 8 deck cards, 5 played and 3 public
        // elsewhere gives 8, so false.
        int numberOfPossessedCards = CardUtil.countByColor(
                currentGame.currentRound.playedCards, color);

        for (Player player : currentGame.currentRound.players) {
            if (!player.equals(this)) {
                numberOfPossessedCards += CardUtil.countByColor(player.publicCards, color);
            }
        }

        if (numberOfPossessedCards == currentGame.currentRound.deck.getNumberOfCards(color)) {
            setHasNotColor(color);
            return false;
        }

        return true;
    }

    public boolean hasPlayerCard(Player player, Card card) {
        return getKnownCardsForPlayer(player).contains(card);
    }

    /**
     * From this player's point of view: false if the player's own public check rules the color
     * out, if this hand plus played cards already use up the color, or if the color was recorded
     * as missing for that player. The first check can record a missing color on the other player.
     */
    public boolean hasPlayerColor(Player player, CardColor color) {

        if (!player.hasColor(color)) {
            return false;
        }

        int numberOfPossessedCards = CardUtil.countByColor(cards, color);
        numberOfPossessedCards += CardUtil.countByColor(currentGame.currentRound.playedCards, color);

        if (numberOfPossessedCards == currentGame.currentRound.deck.getNumberOfCards(color)) {
            return false;
        }

        EnumSet<CardColor> playerMissingColors = getMissingColorsForPlayer(player );
        if (playerMissingColors != null && playerMissingColors.contains(color)) {
            return false;
        }

        return true;
    }

    public boolean isInSameTeam(Player player) {
        // Counts this player as its own teammate, since getTeamates leaves self out.
        return this.getTeamates().contains(player) || player.equals(this);
    }

    public boolean isMasterAtColor(CardColor color) {
        return getMasterCards(cards, color).size() > 0;
    }

    public boolean isMasterAtColorInCurrentTrick(CardColor color) {
        return getCurrentTrickMasterCards(cards, color).size() > 0;
    }

    public boolean isMasterWithCard(Card card) {

        List<Card> masterCards = getMasterCards(cards, card.color);
        return masterCards.contains(card);
    }

    public boolean isMasterWithCardInCurrentTrick(Card card) {

        List<Card> masterCards = getCurrentTrickMasterCards(cards, card.color);
        return masterCards.contains(card);
    }

    public boolean isPlayerMasterAtColor(Player player, CardColor color) {
        // Judges only the best card known to be in the player's hand; if none is found, the null
        // card makes isPlayerMasterWithCard return false.
        Card highestKnownCard = CardUtil.getHighestCardOfColor(getKnownCardsForPlayer(player), color, currentGame.currentRound);
        return isPlayerMasterWithCard(player, highestKnownCard);
    }

    public boolean isPlayerMasterAtColorInCurrentTrick(Player player, CardColor color) {
        Card highestKnownCard = CardUtil.getHighestCardOfColor(getKnownCardsForPlayer(player), color, currentGame.currentRound);
        return isPlayerMasterWithCardInCurrentTrick(player, highestKnownCard);
    }

    public boolean isPlayerMasterWithCard(Player player, Card card) {
        return isPlayerMasterWithCard(player, card, null, null);
    }

    /**
     * excludedCards are taken out of the competing pool and extraCards put into it, so callers can
     * adjust the set of cards that could beat the given card.
     */
    public boolean isPlayerMasterWithCard(Player player, Card card, List<Card> excludedCards,
            List<Card> extraCards) {

        if (card == null) {
            return false;
        }

        // Build the list (pool) of all cards that are not already played and not
        // already in players hand
        List<Card> unplayedCards = new LinkedList<Card>(currentGame.currentRound.deck.cards);
        unplayedCards.removeAll(currentGame.currentRound.playedCards);

        // Cards known to be held by teamates are not in the pool
        List<Player> teamates = getTeamates();
        for (Player teamate : teamates) {
            unplayedCards.removeAll(getKnownCardsForPlayer(teamate));
        }

        // A teammate's card is not contested by this player's own hand, so the hand leaves the
        // pool only for players on the same team; with no team the hand stays in the pool.
        if( player.currentTeam != null && player.currentTeam.equals(currentTeam) ){
            unplayedCards.removeAll(cards);
        }
        unplayedCards.removeAll(getKnownCardsForPlayer(player));

        if (excludedCards != null) {
            unplayedCards.removeAll(excludedCards);
        }

        if (extraCards != null) {
            unplayedCards.addAll(extraCards);
        }

        // Go through list
        for (Card unplayedCard : unplayedCards) {
            // if card of same color is found and position is higher return
            // false
            if (card.color == unplayedCard.color) {
                // Any rival of the same color with a higher position makes the card beatable.
                // Example: card at position 5 versus a pool card at 7 returns false.
                if (currentGame.currentRound.getCardPositionInColor(card) < currentGame.currentRound.getCardPositionInColor(unplayedCard)) {
                    return false;
                }
            }
        }

        // else return true
        return true;
    }

    public boolean isPlayerMasterWithCardInCurrentTrick(Player player, Card card) {

        // For the trick in progress, cards already on the table are added as rivals, while known
        // cards of the asked color held by each trick player are excluded from the pool.
        List<Card> currentlyPlayedCards = currentGame.currentRound.currentTrick.getPlayedCards();
        List<Card> excludedCards = new LinkedList<Card>();

        for (Player currentPlayer : currentGame.currentRound.currentTrick.getPlayers()) {
            List<Card> knownCards = getKnownCardsForPlayer(currentPlayer);
            excludedCards.addAll(CardUtil.filterByColor(knownCards, currentGame.currentRound.getCurrentlyAskedColor()));
        }

        return isPlayerMasterWithCard(player, card, excludedCards, currentlyPlayedCards);
    }

    /**
     * Drops the card from every other player's known list, so it no longer counts as held by
     * anyone.
     */
    public void removeKnownCard(Card card) {

        for (Entry<String, List<Card>> playerKnownCards : otherPlayerCards.entrySet()) {
            playerKnownCards.getValue().remove(card);
        }
    }

    public void removeKnownCards(List<Card> cards) {
        
        for (Entry<String, List<Card>> playerKnownCards : otherPlayerCards.entrySet()) {
            playerKnownCards.getValue().removeAll(cards);
        }
    }

    public void resetGameProperties() {
        this.score = 0;
    }

    /**
     * dealtCards, publicCards, firstPlayedCards, otherPlayerCards, wonCards and missingColors get
     * new instances, so old references keep the old contents. cards, playedCards and
     * otherPlayerMissingColors are cleared in place. score is kept.
     */
    public void resetRoundProperties() {

        // Score is kept across rounds and only currentRoundScore is zeroed.
        this.currentRoundScore = 0;

        this.dealtCards = new LinkedList<Card>();
        this.publicCards = new LinkedList<Card>();
        this.firstPlayedCards = new LinkedList<Card>();
        this.otherPlayerCards = new HashMap<String, List<Card>>();
        this.wonCards = new LinkedList<Card>();

        this.missingColors = EnumSet.noneOf(CardColor.class);
        this.otherPlayerMissingColors.clear();
        this.cards.clear();
        this.playedCards.clear();
    }

    public void removePlayerMissingColor(Player player, CardColor color) {
        EnumSet<CardColor> playerMissingColors = otherPlayerMissingColors.get(player.identifier);
        if (playerMissingColors != null) {
            playerMissingColors.remove(color);
        }
    }

    public void setHasCard(Card card) {
        // Skips duplicates so counts from publicCards stay correct.
        if (!publicCards.contains(card)) {
            publicCards.add(card);
        }
    }

    public void setHasCards(List<Card> cards) {
        for (Card card : cards) {
            setHasCard(card);
        }
    }

    public void setHasNotColor(CardColor color) {
        missingColors.add(color);
    }

    public void setPlayerHasCard(Player player, Card card) {

        // Own cards are already in cards, so they are never copied into otherPlayerCards.
        if (player.equals(this)) {
            // No need to record our own cards
            return;
        }

        List<Card> playerCards = otherPlayerCards.get(player.identifier);
        if (playerCards == null) {
            playerCards = new LinkedList<Card>();
            otherPlayerCards.put(player.identifier, playerCards);
        }

        if (!playerCards.contains(card)) {
            playerCards.add(card);
        }
    }

    public void setPlayerHasCards(Player player, List<Card> cards) {
        for (Card card : cards) {
            setPlayerHasCard(player, card);
        }
    }

    public void setPlayerHasNotColor(Player player, CardColor color) {

        if (player.equals(this)) {
            // No need to record our own cards
            return;
        }

        // A known card of this color contradicts the deduction, so the color is not marked
        // missing.
        List<Card> playerCards = getKnownCardsForPlayer(player);
        if (CardUtil.countByColor(playerCards, color) > 0) {
            // Playes has at least one card of color, so not missing
            return;
        }

        EnumSet<CardColor> playerMissingColors = otherPlayerMissingColors.get(player.identifier);
        if (playerMissingColors == null) {
            // A new set already contains the color, so the check below finds it present and does
            // not add it again.
            playerMissingColors = EnumSet.of(color);
            otherPlayerMissingColors.put(player.identifier, playerMissingColors);
        }

        if (!playerMissingColors.contains(color)) {
            playerMissingColors.add(color);
        }
    }

    public void sortCards() {
        // The field is pointed at the list CardUtil.sortCards returns rather than sorted in place.
        cards = CardUtil.sortCards(cards, true, currentGame.currentRound);
    }
    
    @Override
    public String toString() {
        return "Player : " + this.name;
    }
    
    /**
     * Reads fields in the exact order writeToParcel writes them; changing one order without the
     * other misreads every later value. currentTeam and currentGame are not read, so they stay
     * null after this constructor until assigned.
     */
    public Player( GameParceler parceler ) {
        
        this.name = parceler.readString();
        this.position = parceler.readPlayerPositionReference();
        this.identifier = parceler.readString();
        this.type = parceler.readPlayerTypeReference();
        
        this.currentRoundScore = parceler.readFloat();
        this.score = parceler.readFloat();
        
        this.cards = parceler.readCardReferences();
        this.dealtCards = parceler.readCardReferences();
        this.publicCards = parceler.readCardReferences();
        this.firstPlayedCards = parceler.readCardReferences();
        this.playedCards = parceler.readCardReferences();
        this.wonCards = parceler.readCardReferences();
        this.missingColors = parceler.readCardColorReferences();
        
        this.otherPlayerCards = parceler.readCardsMap();
        this.otherPlayerMissingColors = parceler.readCardColorsMap();
    }

    public void writeToParcel( GameParceler parceler ) {
        
        parceler.writeString(this.name);
        parceler.writePlayerPositionReference(this.position);
        parceler.writeString(this.identifier);
        parceler.writePlayerTypeReference(this.type);
        
        parceler.writeFloat(this.currentRoundScore);
        parceler.writeFloat(this.score);
        
        parceler.writeCardReferences(this.cards);
        parceler.writeCardReferences(this.dealtCards);
        parceler.writeCardReferences(this.publicCards);
        parceler.writeCardReferences(this.firstPlayedCards);
        parceler.writeCardReferences(this.playedCards);
        parceler.writeCardReferences(this.wonCards);
        parceler.writeCardColorReferences(this.missingColors);
        parceler.writeCardsMap(this.otherPlayerCards);
        parceler.writeCardColorsMap(this.otherPlayerMissingColors);
    }

    /**
     * @brief Returns the list of cards from pool that are master card
     */
    public List<Card> getMasterCards(List<Card> pool, CardColor color, List<Card> excludedCards,
        List<Card> extraCards) {

        // The pool is cut to the requested color (or all colors for None) and sorted before the
        // scan.
        pool = color.equals(CardColor.None) ? CardUtil.sortCards(pool, true, currentGame.currentRound) : CardUtil.sortCards(CardUtil
                .filterByColor(pool, color), true, currentGame.currentRound);

        List<Card> masterCards = new LinkedList<Card>();
        // Rivals are the cards opponents might hold, adjusted by excludedCards and extraCards.
        List<Card> potentialCardsInOpponentsHand = getCardsPotentiallyInOpponentsHand(color);

        if (excludedCards != null) {
            potentialCardsInOpponentsHand.removeAll(excludedCards);
        }
        if (extraCards != null) {
            potentialCardsInOpponentsHand.addAll(extraCards);
        }

        while (pool.size() > 0) {

            Card currentCard = pool.get(0);
            // Each pass removes the first card, so the loop ends once the pool is empty.
            pool.remove(currentCard);

            boolean isMaster = true;

            for (Card potentialCard : potentialCardsInOpponentsHand) {
                if (currentCard.color == potentialCard.color) {
                    if (currentGame.currentRound.getCardPositionInColor(currentCard) < currentGame.currentRound.getCardPositionInColor(potentialCard)) {
                        isMaster = false;
                        break;
                    }
                }
            }

            if (isMaster) {

                masterCards.add(currentCard);

                // Any card of the same color above a master card is master as well, so those are
                // added without rechecking and taken out of the pool. Example: with a rival at 6
                // and own cards at 4 and 7, only 7 and anything above it are returned.
                List<Card> greaterCards = CardUtil.getHigherCardsOfColor(pool, currentCard.color,
                    currentCard, currentGame.currentRound);
                masterCards.addAll(greaterCards);

                pool.removeAll(greaterCards);
            }
        }

        // The result is sorted again through CardUtil.sortCards with the flag false.
        return CardUtil.sortCards(masterCards, false, currentGame.currentRound);
    }

    public List<Card> getCurrentTrickMasterCards(List<Card> pool, CardColor color) {

        List<Card> currentlyPlayedCards = currentGame.currentRound.currentTrick.getPlayedCards();
        List<Card> excludedCards = new LinkedList<Card>();

        for (Player currentPlayer : currentGame.currentRound.currentTrick.getPlayers()) {
            List<Card> knownCards = getKnownCardsForPlayer(currentPlayer);
            excludedCards.addAll(CardUtil.filterByColor(knownCards, currentGame.currentRound.getCurrentlyAskedColor()));
        }

        return getMasterCards(pool, color, excludedCards, currentlyPlayedCards);
    }

    /**
     * Returns live lists, not copies: this player's hand for self, the other player's publicCards
     * when nothing is recorded, or the recorded list after merging that player's publicCards into
     * it. Callers that modify the result change this state.
     */
    public List<Card> getKnownCardsForPlayer(Player player) {

        if (player.equals(this)) {
            return cards;
        }

        List<Card> playerCards = otherPlayerCards.get(player.identifier);
        if (playerCards == null) {
            return player.publicCards;
        } else {

            for (Card card : player.publicCards) {
                if (!playerCards.contains(card)) {
                    playerCards.add(card);
                }
            }
            return playerCards;
        }
    }

    /**
     * Builds a new list, so duplicates across players are kept and the caller may modify it.
     */
    public List<Card> getKnownCardsForPlayers(List<Player> players) {
        List<Card> knownCards = new LinkedList<Card>();
        for (Player player : players) {
            knownCards.addAll(getKnownCardsForPlayer(player));
        }
        return knownCards;
    }

    /**
     * For another player, each known card (of the color, or all for None) is checked against
     * unplayed cards that are not known to be held by that player's team. excludedCards must not
     * be null here, unlike extraCards, because removeAll rejects null.
     */
    public List<Card> getKnownMasterCardsForPlayer(Player player, CardColor color,
            List<Card> excludedCards, List<Card> extraCards) {

        if (player.equals(this)) {
            return getMasterCards(cards, color, excludedCards, extraCards);
        }

        List<Card> cardsToCheck = null;

        if (color == CardColor.None) {
            cardsToCheck = getKnownCardsForPlayer(player);
        } else {
            cardsToCheck = CardUtil.filterByColor(getKnownCardsForPlayer(player), color);
        }

        // Build the list (pool) of all cards that are not already played and
        // not already in players hand
        List<Card> pool = new LinkedList<Card>(currentGame.currentRound.getUnplayedCards());
        pool.removeAll(cardsToCheck);

        Team playerTeam = player.currentTeam;
        if (playerTeam != null) {
            for (Player teamate : playerTeam.getPlayers()) {
                pool.removeAll(getKnownCardsForPlayer(teamate));
            }

            // This player's own hand cannot beat a teammate, so it leaves the pool only when both
            // share a team.
            if (player.currentTeam.equals(this.currentTeam)) {
                pool.removeAll(cards);
            }
        }

        pool.removeAll(excludedCards);

        if (extraCards != null) {
            pool.addAll(extraCards);
        }

        List<Card> masterCards = new LinkedList<Card>(cardsToCheck);
        for (Card cardToCheck : cardsToCheck) {
            for (Card remainingCard : pool) {

                if (cardToCheck.color == remainingCard.color) {
                    // A card can be removed more than once here; removing a card that is already
                    // gone has no effect.
                    if (currentGame.currentRound.getCardPositionInColor(cardToCheck) < currentGame.currentRound.getCardPositionInColor(remainingCard)) {
                        masterCards.remove(cardToCheck);
                    }
                }
            }
        }

        return masterCards;
    }

    public List<Card> getMasterCards(List<Card> pool, CardColor color) {
        return getMasterCards(pool, color, null, null);
    }

    /**
     * With no team, every other player in the round is an opponent.
     */
    public List<Player> getOpponents() {

        List<Player> opponents = new LinkedList<Player>();
        opponents.addAll(currentGame.currentRound.players);
        opponents.removeAll(getTeamates());
        opponents.remove(this);
        return opponents;
    }

    /**
     * Skips this player and keeps only players that hasPlayerColor says may still hold the color.
     */
    public List<Player> getOtherPlayersHavingCardOfColor(List<Player> players,
            CardColor cardColor) {

        List<Player> otherPlayersHavingCardOfColor = new LinkedList<Player>();
        for (Player player : players) {
            if (player.equals(this)) {
                continue;
            }
            if (hasPlayerColor(player, cardColor)) {
                otherPlayersHavingCardOfColor.add(player);
            }
        }
        return otherPlayersHavingCardOfColor;
    }

    /**
     * Empty when there is no team; this player is removed even if the team list includes it.
     */
    public List<Player> getTeamates() {

        List<Player> allTeamates = new LinkedList<Player>();
        if (this.currentTeam != null) {
            allTeamates.addAll(this.currentTeam.getPlayers());
        }
        allTeamates.remove(this);
        return allTeamates;
    }

}
