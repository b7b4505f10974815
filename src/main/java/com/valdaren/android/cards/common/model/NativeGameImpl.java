/*
 * Implements Game as a stub: its constructors ignore their arguments, so nothing is read from a
 * GameParceler or kept from a player list or seed. Only the winner queries reach outside the
 * object, asking Native.gameended whether the game is over. As the class is abstract, concrete
 * subclasses may override any of these defaults.
 */
package com.valdaren.android.cards.common.model;

import android.os.Parcel;

import com.valdaren.android.cards.common.app.Native;
import com.valdaren.android.cards.common.model.options.OptionsReader;

import java.util.List;

/**
 * Keeps no fields. Every getter but getWinner and getWinners returns null, 0 or false, and every
 * action method does nothing, so callers must cope with null lists, a null state and zero counts.
 */
public abstract class NativeGameImpl implements Game
{

    /**
     * Reads nothing from the parceler, so any data written for a game is left unread in it.
     */
    public NativeGameImpl(GameParceler parcel)
    {
    }
    
    /**
     * Discards the players and seed; nothing here keeps them.
     */
    public NativeGameImpl(final List<Player> players, final long seed)
    {
    }

    public NativeGameImpl()
    {
    }

    @Override
    public void onPlayerPlayCards(Player player, List<Card> cards)
    {
    }
    
    @Override
    public void onPlayerPlayCard(Player player, Card card)
    {
    }

    
    /**
     * Returns false for every player, so no pass is offered.
     */
    @Override
    public boolean canPlayerPass(Player player)
    {
        return false;
    }
    
    @Override
    public void addListener(GameListener listener)
    {
    }
    
    @Override
    public int getNbCardsPlayableAtTheSameTime(Player player)
    {
        return 0;
    }

    @Override
    public Round getCurrentRound()
    {
        return null;
    }

    @Override
    public List<Trick> getCurrentRoundTricks()
    {
        return null;
    }

    @Override
    public Trick getCurrentTrick()
    {
        return null;
    }

    @Override
    public Player getDealer()
    {
        return null;
    }

    @Override
    public Deck getDeck()
    {
        return null;
    }

    @Override
    public Trick getLastTrick()
    {
        return null;
    }

    @Override
    public Player getLocalPlayer()
    {
        return null;
    }
    
    @Override
    public int getNbCardsInPlayerHand(Player player)
    {
        return 0;
    }
    
    @Override
    public int getNbPlayers()
    {
        return 0;
    }
    
    @Override
    public int getNumberOfRoundInGame()
    {
        return 0;
    }
    
    @Override
    public Team getOpponentsTeam(Team team)
    {
        return null;
    }
    
    @Override
    public OptionsReader getOptions()
    {
        return null;
    }

    @Override
    public Player getPlayer(String identifier)
    {
        return null;
    }
    
    @Override
    public Player getPlayerAt(PlayerPosition position)
    {
        return null;
    }

    @Override
    public Player getPlayerCurrentlyWinning()
    {
        return null;
    }
    
    @Override
    public Player getPlayerSitAfterPlayer(Player player, int places)
    {
        return null;
    }

    @Override
    public Player getPlayerSitBeforePlayer(Player player, int places)
    {
        return null;
    }

    @Override
    public List<Player> getPlayers()
    {
        return null;
    }

    @Override
    public List<RoundResult> getRoundResults()
    {
        return null;
    }

    @Override
    public GameState getState()
    {
        return null;
    }

    @Override
    public Team getTeamCurrentlyWinning()
    {
        return null;
    }

    @Override
    public List<Team> getTeams()
    {
        return null;
    }

    /**
     * 0 declares no special objects such as file descriptors in the parcelled form.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns a freshly constructed Player whenever Native.gameended reports the end, so the
     * result is never one of the game's players and two calls give distinct objects; before the
     * end it is null.
     */
    @Override
    public Player getWinner()
    {
        return Native.gameended() ? new Player() : null;
    }

    /**
     * Same rule as getWinner, with a freshly constructed Team.
     */
    @Override
    public Team getWinners()
    {
        return Native.gameended() ? new Team() : null;
    }

    /**
     * Writes nothing, so a parcel made from this game carries none of its state, matching the
     * constructor that reads nothing back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }
    
    @Override
    public boolean isCurrentRoundReplayed()
    {
        return false;
    }
    
    @Override
    public void pause()
    {
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void resume(boolean isFocused)
    {
    }

    @Override
    public void replay()
    {
    }

    @Override
    public void replayLastRound()
    {
    }
    
    @Override
    public void tick()
    {
    }

    @Override
    public void sortPlayerCards(final Player player)
    {
    }
    
    /**
     * Starting changes nothing here: getState still returns null afterwards.
     */
    @Override
    public void start()
    {
    }

    @Override
    public void removeAllListeners()
    {
    }

}
