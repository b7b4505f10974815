package com.valdaren.android.cards.common.model;

import android.os.Parcel;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes game objects through an Android Parcel. A Parcel is read back sequentially, so
 * every read has to mirror its write in type and order, or every later value is misread.
 */
public interface GameParceler {

    Parcel getParcel();

    /**
     * @param parcel the parcel that every later read and write uses.
     */
    void setParcel(Parcel parcel);

    /**
     * Reads a boolean written by writeBoolean.
     *
     * @return the boolean value
     */
    boolean readBoolean();

    /**
     * Pairs with writeInt; GameImpl stores its pause counter with it last.
     */
    int readInt();

    float readFloat();

    String readString();

    /**
     * Reads a card written by writeCard, or null.
     *
     * @return the card
     */
    Card readCard();

    List<String> readStringList();

    List<Card> readCards();

    HashMap<String, List<Card>> readCardsMap();

    HashMap<String, Integer> readIntegerMap();

    HashMap<String, EnumSet<CardColor>> readCardColorsMap();

    HashMap<CardColor, Integer> readColorsPlayedMap();

    Deck readDeck();

    List<Player> readPlayers();

    Player readPlayer();

    List<Team> readTeams();

    Team readTeam();

    List<Trick> readTricks();

    Trick readTrick();

    /**
     * GameImpl reads the round first, before player and team references, matching writeRound in
     * writeToParcel.
     */
    Round readRound();

    Card readCardReference();

    /**
     * Get card references from parcel
     *
     * @return card references
     */
    List<Card> readCardReferences();

    /**
     * Get card references list from parcel
     *
     * @return card list references
     */
    List<List<Card>> readCardReferencesList();

    /**
     * Get card type reference from parcel
     *
     * @return card type reference
     */
    CardType readCardTypeReference();

    /**
     * Get card color reference from parcel
     *
     * @return card color reference
     */
    CardColor readCardColorReference();

    /**
     * Get card color references from parcel
     *
     * @return card color references
     */
    EnumSet<CardColor> readCardColorReferences();

    /**
     * Get team type reference from parcel
     *
     * @return team type reference
     */
    TeamType readTeamTypeReference();

    /**
     * Get deck type reference from parcel
     *
     * @return deck type reference
     */
    DeckType readDeckTypeReference();

    /**
     * Get game state reference from parcel
     *
     * @return game state reference
     */
    GameState readGameStateReference();

    /**
     * Get round state reference from parcel
     *
     * @return round state reference
     */
    RoundState readRoundStateReference();

    /**
     * Get player type reference from parcel
     *
     * @return player type reference
     */
    PlayerType readPlayerTypeReference();

    /**
     * Get player position reference
     *
     * @return player position reference
     */
    PlayerPosition readPlayerPositionReference();

    /**
     * Get trick reference
     *
     * @return trick reference
     */
    Trick readTrickReference();

    /**
     * Get player references
     *
     * @return list of player references
     */
    List<Player> readPlayerReferences();

    /**
     * Get player reference
     *
     * @return player reference
     */
    Player readPlayerReference();

    /**
     * Get team references
     *
     * @return list of team references
     */
    List<Team> readTeamReferences();

    Team readTeamReference();

    RoundResult readRoundResult();

    /**
     * Pairs with writeRoundResults; GameImpl reads the results right after the game state.
     */
    List<RoundResult> readRoundResults();

    /**
     * Each write here has a read counterpart. A value must come back through the matching read,
     * because a different pair leaves the Parcel out of step.
     */
    void writeBoolean(boolean value);

    void writeInt(int value);

    void writeFloat(float value);

    void writeString(String value);

    void writeCard(Card value);

    void writeStringList(List<String> value);

    void writeCards(List<Card> value);

    void writeCardsMap(HashMap<String, List<Card>> value);

    void writeIntegerMap(HashMap<String, Integer> value);

    void writeCardColorsMap(HashMap<String, EnumSet<CardColor>> value);

    void writeColorsPlayedMap(HashMap<CardColor, Integer> value);

    void writePlayers(List<Player> value);

    void writePlayer(Player value);

    void writeTeams(List<Team> value);

    void writeTeam(Team value);

    void writeTrick(Trick value);

    void writeTricks(List<Trick> value);

    void writeRound(Round value);

    void writeDeck(Deck value);

    void writeCardReference(Card value);

    /**
     * Write card references into parcel
     *
     * @param value card references
     */
    void writeCardReferences(List<Card> value);

    /**
     * Write card references list into parcel
     *
     * @param value card list of references
     */
    void writeCardReferencesList(List<List<Card>> value);

    /**
     * Write card type reference into parcel
     *
     * @param value card type reference
     */
    void writeCardTypeReference(CardType value);

    /**
     * Write card color reference into parcel
     *
     * @param value card color reference
     */
    void writeCardColorReference(CardColor value);

    /**
     * Write card color references into parcel
     *
     * @param value card color references
     */
    void writeCardColorReferences(EnumSet<CardColor> value);

    /**
     * Write team type reference into parcel
     *
     * @param value team type reference
     */
    void writeTeamTypeReference(TeamType value);

    /**
     * Write deck type into parcel
     *
     * @param value deck type reference
     */
    void writeDeckTypeReference(DeckType value);

    /**
     * Write game state into parcel
     *
     * @param value game state
     */
    void writeGameStateReference(GameState value);

    /**
     * Write round state into parcel
     *
     * @param value round state
     */
    void writeRoundStateReference(RoundState value);

    /**
     * Write player type
     *
     * @param value player type
     */
    void writePlayerTypeReference(PlayerType value);

    /**
     * Write player position
     *
     * @param value player position
     */
    void writePlayerPositionReference(PlayerPosition value);

    /**
     * Write trick reference
     *
     * @param value trick
     */
    void writeTrickReference(Trick value);

    /**
     * Write player reference
     *
     * @param value player
     */
    void writePlayerReference(Player value);

    /**
     * Write player references
     *
     * @param value players
     */
    void writePlayerReferences(List<Player> value);

    void writeTeamReference(Team value);

    /**
     * Write team references
     *
     * @param value teams
     */
    void writeTeamReferences(List<Team> value);

    void writeRoundResult(RoundResult value);

    /**
     * Pairs with readRoundResults and is written by GameImpl between the game state and the pause
     * fields.
     */
    void writeRoundResults(List<RoundResult> value);

}
