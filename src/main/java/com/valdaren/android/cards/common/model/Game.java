package com.valdaren.android.cards.common.model;

import android.os.Parcelable;

import com.valdaren.android.cards.common.model.options.OptionsReader;

import java.util.List;

/**
 * Represent the data-structure for a game.
 */
public interface Game extends Parcelable {

    // ------ BASIC STUFF
    /**
     * Start the game.
     */
    void start();

    // ------ QUERY

    int getNbPlayers();

    @Deprecated
    Round getCurrentRound();

    List<RoundResult> getRoundResults();

    Trick getLastTrick();

    Trick getCurrentTrick();

    List<Trick> getCurrentRoundTricks();

    int getNumberOfRoundInGame();

    List<Player> getPlayers();

    /**
     * Return number of cards of the given player that can be played at
     * the same time.
     *
     * @param player the player to test
     */
    int getNbCardsPlayableAtTheSameTime(Player player);

    Team getOpponentsTeam(Team team);

    List<Team> getTeams();

    Deck getDeck();

    Player getDealer();

    Player getLocalPlayer();

    Player getPlayerCurrentlyWinning();

    Team getTeamCurrentlyWinning();

    OptionsReader getOptions();

    /**
     * places counts seats away from the given player, before or after in seating order.
     */
    Player getPlayerSitBeforePlayer(Player player, int places);

    Player getPlayerSitAfterPlayer(Player player, int places);

    Player getPlayer(String identifier);

    Player getPlayerAt(PlayerPosition position);

    // ------ PLAYER ACTIONS

    void onPlayerPlayCard(Player localPlayer, Card cardToPlay);

    /**
     * Return true if players can pass now.
     *
     * @param player the player that could pass or not
     */
    boolean canPlayerPass(Player player);

    void onPlayerPlayCards(Player localPlayer, List<Card> cardPlayed);

    int getNbCardsInPlayerHand(Player player);

    void sortPlayerCards(Player localPlayer);

    // ------ ACCESS RESULTS
    GameState getState();

    Team getWinners();

    Player getWinner();

    void addListener(GameListener listener);

    void removeAllListeners();

    // ------ INTERNAL STUFF

    void tick();

    boolean isCurrentRoundReplayed();

    void reset();

    /**
     * replayLastRound, replay and reset are separate entry points; isCurrentRoundReplayed reports
     * the replayed case.
     */
    void replayLastRound();

    void replay();

    void pause();

    void resume(boolean isFocused);

}
