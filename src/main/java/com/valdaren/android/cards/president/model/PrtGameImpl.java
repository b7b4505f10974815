/*
 * Runs a President game on the shared game engine: it builds each round's deck, turns finishing
 * ranks into points and forwards President round events. Each PresidentRound reports back through
 * this object as its round listener, and every callback is re-broadcast to each registered
 * PresidentListener. One pending-action flag, set by scheduleAction and saved with the game, makes
 * the next tick assign ranks by score on the current round. Saving goes through a
 * PresidentParceler: the base game state is written first and the pending flag after it.
 */
package com.valdaren.android.cards.president.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdaren.android.cards.common.model.Card;
import com.valdaren.android.cards.common.model.CardColor;
import com.valdaren.android.cards.common.model.CardType;
import com.valdaren.android.cards.common.model.Deck;
import com.valdaren.android.cards.common.model.DeckType;
import com.valdaren.android.cards.common.model.GameImpl;
import com.valdaren.android.cards.common.model.Player;
import com.valdaren.android.cards.common.model.Round;
import com.valdaren.android.cards.common.model.RoundResult;
import com.valdaren.android.cards.common.model.Team;
import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.ia.IAMotor;

import app.model.PresidentListener;
import app.model.PresidentParceler;
import app.model.PresidentParcelerImpl;
import app.model.PresidentPlayer;
import app.model.Rank;
import app.model.PresidentRound;
import app.model.PresidentRoundListener;
import app.model.PresidentRoundResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class PrtGameImpl extends GameImpl implements PrtGame, Parcelable, PresidentRoundListener {

    /**
     * President listeners, kept beside the base listener list. They are not written to the parcel,
     * so this list starts empty after a restore.
     */
    private final List<PresidentListener> listeners;
    /**
     * Set by scheduleAction, and cleared both by tick once acted on and by startCurrentRound.
     */
    private boolean actionPending;
    /**
     * Motors handed to each new round. They are not parceled, so after a restore they stay null
     * until the setters are called.
     */
    private IAMotor<Integer> leadSizeMotor;
    private IACardMotor giveCardMotor;

    public PrtGameImpl(PresidentParceler parceler) {
        super(parceler);
        // Read right after the base state, in the same order writeGameState writes it.
        actionPending = parceler.readBoolean();
        listeners = new LinkedList<PresidentListener>();
        // Re-attaches a restored round to this game so its events keep reaching the President
        // listeners.
        if (currentRound != null) ((PresidentRound) currentRound).setRoundListener(this);
    }

    public PrtGameImpl(List<Player> players, long seed) {
        super(players, seed);
        listeners = new LinkedList<PresidentListener>();
    }

    @Override
    protected void rollbackRoundResult(RoundResult roundResultToRollback) {
    }

    /**
     * Points a finishing rank is worth, scaled by table size. With 5 players: President 4,
     * VicePresident 3, Minister 2, Secretary 5/2 = 2, Concierge 2, ViceScum 1, and any other rank,
     * Scum included, 0.
     */
    private int getScoreForRole(Rank rank) {
        switch(rank) {
            case President: return players.size() - 1;
            case VicePresident: return players.size() - 2;
            case Minister: return players.size() - 3;
            case Secretary: return players.size() / 2;
            case Concierge: return 2;
            case ViceScum: return 1;
            default: return 0;
        }
    }


    @Override
    public boolean isOrderReversed() {
        // False while no round exists.
        if (currentRound != null) return ((PresidentRound) currentRound).reversed;
        return false;
    }

    @Override
    public void exchangeCards(PresidentPlayer player, List<Card> cardsToExchange) {
        if (currentRound != null) ((PresidentRound) currentRound).giveCards(player, cardsToExchange);
    }

    @Override
    public PresidentPlayer getExchangePartner(PresidentPlayer player) {
        if (currentRound != null) return ((PresidentRound) currentRound).getOppositeRankPlayer(player);
        return null;
    }


    @Override
    protected RoundResult determineRoundResult() {
        // Snapshots every player's rank and the round's revolution players. It then adds each
        // player's rank points to their running score and records that gain per player id in
        // valuesByPlayer.
        PresidentRoundResult result = new PresidentRoundResult();
        HashMap<String, Rank> rankByPlayer = new HashMap<String, Rank>();
        for (Player p : players) rankByPlayer.put(p.identifier, ((PresidentPlayer) p).rank);
        result.rankByPlayer = rankByPlayer;
        result.revolutionPlayers = ((PresidentRound)currentRound).revolutionPlayerIds;
        HashMap<String, Integer> scoreByPlayerId = new HashMap<String, Integer>();
        for (Player p : players) {
            Integer gain = getScoreForRole(((PresidentPlayer) p).rank);
            // Running scores grow by one gain per round result; getPlayerCurrentlyWinning compares
            // these totals.
            p.score += gain;
            scoreByPlayerId.put(p.identifier, gain);
        }
        result.valuesByPlayer = scoreByPlayerId;
        return result;
    }

    @Override
    protected Round getFirstRound() {
        Deck deck;
        // Up to 5 players use one 52-card deck; 6 or more combine two of them.
        if (players.size() < 6) deck = Deck.ofType(DeckType.O52);
        else deck = new Deck(new Deck[] { Deck.ofType(DeckType.O52), Deck.ofType(DeckType.O52) });
        // A joker setting of 0 adds none, 1 adds the red joker, and 2 or more adds both.
        int nbOfJokersInGame = optionsReader.getInteger("nbOfJokers");
        if (nbOfJokersInGame > 0) deck.cards.add(new Card(CardColor.JokerRed, CardType.Joker));
        if (nbOfJokersInGame > 1) deck.cards.add(new Card(CardColor.JokerBlack, CardType.Joker));
        // The game's generator is set before shuffling so the deal follows the game's random
        // sequence.
        deck.setRandomGenerator(randomGenerator);
        deck.shuffle();
        List<Player> playerList = getPlayers();

        Round round = new PresidentRound(playerList, null, null, deck, giveCardMotor, playCardMotor, leadSizeMotor, optionsReader, seed);
        round.setRandomGenerator(randomGenerator);
        return round;
    }

    @Override
    public Player getPlayerCurrentlyWinning() {
        // Starting from 0 means a player is picked only with a positive score; if no score is
        // above 0, null is returned.
        float bestScore = 0f;
        PresidentPlayer bestScorePlayer = null;
        for (Player player : players) {
            PresidentPlayer p = (PresidentPlayer) player;
            // On equal scores, the better rank wins
            if (p.score > bestScore || (p.score == bestScore && bestScorePlayer != null && getScoreForRole(p.rank) > getScoreForRole(bestScorePlayer.rank))) {
                // When both score and rank points are equal, the earlier player in the list is
                // kept.
                bestScore = p.score; bestScorePlayer = p;
            }
        }
        return bestScorePlayer;
    }

    @Override
    public Team getTeamCurrentlyWinning() { return null; }

    @Override
    public Team getWinners() { return null; }

    @Override
    public Player getWinner() {
        int maxRounds = getNumberOfRoundInGame();
        // No winner until the number of round results reaches the scoreMaxInGame option.
        if (roundResults.size() >= maxRounds) return getPlayerCurrentlyWinning();
        return null;
    }

    @Override
    public int getNumberOfRoundInGame() {
        return optionsReader.getInteger("scoreMaxInGame");
    }


    public void setLeadSizeMotor(IAMotor<Integer> leadSizeMotor) {
        this.leadSizeMotor = leadSizeMotor;
        // The setters also update the running round, so a change takes effect mid-round.
        if (currentRound != null) ((PresidentRound) currentRound).setLeadSizeMotor(leadSizeMotor);
    }

    public void setGiveCardMotor(IACardMotor giveCardMotor) {
        this.giveCardMotor = giveCardMotor;
        if (currentRound != null) ((PresidentRound) currentRound).setGiveCardMotor(giveCardMotor);
    }

    public void writeGameState(PresidentParceler out) {
        // Base state first, then the pending flag; the parcel constructor reads them back in this
        // order.
        super.writeToParcel(out);
        out.writeBoolean(actionPending);
    }

    @Override
    public int getNbCardsToExchange(PresidentPlayer player) {
        if (currentRound != null) return ((PresidentRound) currentRound).getNbCardsToExchange(player);
        return 0;
    }

    /**
     * Registers with both the base list and the President list; removeAllListeners clears both.
     */
    public void addPrtListener(PresidentListener listener) { super.addListener(listener); listeners.add(listener); }
    @Override
    public void onPlayerGiveCards(Player playerGivingCards, List<Card> cardsGiven, Player partnerPlayer) {
        for (PresidentListener listener : listeners) listener.onPlayerGiveCards(playerGivingCards, cardsGiven, partnerPlayer);
    }
    @Override
    public void onPlayerHasRank(Player player, Rank rank, int ranksLeft) {
        for (PresidentListener listener : listeners) listener.onPlayerHasRank(player, rank, ranksLeft);
    }
    @Override
    public void onPlayerReceiveCards(Player playerReceivingCards, List<Card> cardsReceived, Player partnerPlayer) {
        for (PresidentListener listener : listeners) listener.onPlayerReceiveCards(playerReceivingCards, cardsReceived, partnerPlayer);
    }
    @Override
    public void onPlayerShouldExchangeCards(Player player, Player partnerPlayer, List<Card> cardsReceived) {
        for (PresidentListener listener : listeners) listener.onPlayerShouldExchangeCards(player, partnerPlayer, cardsReceived);
    }
    @Override
    public void onPlayerSkipped(Player player) {
        for (PresidentListener listener : listeners) listener.onPlayerSkipped(player);
    }
    @Override
    public void onRevolutionFromPlayer(Player player) {
        for (PresidentListener listener : listeners) listener.onRevolutionFromPlayer(player);
    }
    @Override
    public void removeAllListeners() {
        super.removeAllListeners();
        listeners.clear();
    }

    @Override
    protected void startCurrentRound() {
        // A new round starts with no pending action. This game becomes its listener before the
        // base class starts it, so events raised while starting are forwarded.
        actionPending = false;
        ((PresidentRound) currentRound).setRoundListener(this);
        super.startCurrentRound();
    }

    @Override
    public void scheduleAction() {
        actionPending = true;
    }

    @Override
    public void tick() {
        // The scheduled action runs on the next tick
        if (actionPending && currentRound != null) {
            // Cleared before acting, so each scheduleAction call triggers one rank assignment.
            actionPending = false;
            ((PresidentRound) currentRound).assignRanksByScore();
        }
        super.tick();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wraps the Android parcel in a PresidentParcelerImpl so the same writeGameState path is
        // used; flags are not consulted.
        PresidentParcelerImpl out = new PresidentParcelerImpl();
        out.setParcel(dest);
        writeGameState(out);
    }

    public static final Parcelable.Creator<PrtGameImpl> CREATOR
            = new Parcelable.Creator<PrtGameImpl>() {
        public PrtGameImpl createFromParcel(Parcel in) {
            // Mirrors writeToParcel by wrapping the incoming parcel and handing it to the parcel
            // constructor.
            PresidentParcelerImpl parceler = new PresidentParcelerImpl(); parceler.setParcel(in);
            return new PrtGameImpl(parceler);
        }

        public PrtGameImpl[] newArray(int size) {
            return null;
        }
    };

}
