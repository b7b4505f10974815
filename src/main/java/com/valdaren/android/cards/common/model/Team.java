/*
 * Groups players into a team with a game-long score, while round score and won cards are summed
 * from its members on demand. Each constructor that takes players, and setPlayers, points each
 * member's currentTeam back at this team, so a player belongs to the team that last claimed it.
 */
package com.valdaren.android.cards.common.model;

import java.util.LinkedList;
import java.util.List;

public class Team
{
    private List<Player> players;
    public String name;
    /**
     * Game-long score that resetGameProperties() zeroes; round points live on the players instead.
     */
    public float score;
    public TeamType type;

    public Team()
    {
        score = 0;
    }

    /**
     * Reads in the same order writeToParcel() writes, then reattaches each member to this team.
     */
    public Team(GameParceler parcel)
    {
        name = parcel.readString();
        score = parcel.readFloat();
        type = parcel.readTeamTypeReference();
        players = parcel.readPlayerReferences();

        for (Player player : players)
        {
            player.currentTeam = this;
        }
    }

    public Team(List<Player> players, String name)
    {
        this();
        this.players = players;
        this.name = name;

        for (Player player : players)
        {
            player.currentTeam = this;
        }
    }

    public void writeToParcel(GameParceler parcel)
    {
        parcel.writeString(name);
        parcel.writeFloat(score);
        parcel.writeTeamTypeReference(type);
        parcel.writePlayerReferences(players);
    }

    /**
     * Sums currentRoundScore over the members; for example, members with 12 and 7 give 19.
     */
    public float getCurrentRoundScore()
    {
        float score = 0;
        for (Player player : players)
        {
            score += player.currentRoundScore;
        }
        return score;
    }

    public List<Player> getPlayers()
    {
        return players;
    }

    public void resetGameProperties()
    {
        score = 0;
    }

    /**
     * Empty in the base class; Round calls it for each member's team at the start of a round and
     * in replayRound().
     */
    public void resetRoundProperties()
    {

    }

    /**
     * Builds a new list joining each member's wonCards in member order.
     */
    public List<Card> getCurrentRoundWonCards()
    {
        List<Card> cards = new LinkedList<Card>();
        for (Player player : players)
        {
            cards.addAll(player.wonCards);
        }
        return cards;
    }

    public void setPlayers(List<Player> players)
    {
        this.players = players;

        for (Player player : players)
        {
            player.currentTeam = this;
        }
    }
}
