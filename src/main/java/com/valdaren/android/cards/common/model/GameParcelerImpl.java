/*
 * Serializes the card-game model to and from an Android Parcel, where each readX undoes the
 * matching writeX, so values must be read back in exactly the order they were written. Whole
 * objects are written once through the owning lists (writeCards, writePlayers, writeTeams,
 * writeTricks), which also keep that list in a field. The reference methods then store only the
 * object's index in that list, and reading resolves the index against the list last read, so an
 * owning list has to come before any reference into it. Absent values are a false presence flag
 * for objects, a size of -1 for lists and maps, and a null name for enums. Subclasses build the
 * concrete objects in the createAndRead factories and may override log, which in and out call as
 * each step opens and closes; setParcel must be called before any read or write.
 */
package com.valdaren.android.cards.common.model;

import android.os.Parcel;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class GameParcelerImpl implements GameParceler
{
    
    /**
     * Counts trace steps: each in and out call adds one, so it grows by two per traced value.
     */
    private int seq = 0;
    /**
     * Nesting depth of the trace: in raises it after logging and out lowers it before logging, so
     * both messages of one step share a depth; readBoolean logs Boolean at depth 0 and its inner
     * Int at depth 1.
     */
    private int tab = 0;
    /**
     * Target of every read and write; it is null until setParcel, and any read or write before
     * that throws NullPointerException.
     */
    private Parcel parcel;
    /**
     * Index table for card references: the list last given to writeCards or built by readCards,
     * shared by both directions of this instance.
     */
    private List<Card> cards;
    /**
     * Index table for player references, set by writePlayers and readPlayers.
     */
    private List<Player> players;
    /**
     * Index table for team references, set by writeTeams and readTeams.
     */
    private List<Team> teams;
    /**
     * Index table for trick references, set by writeTricks and readTricks.
     */
    private List<Trick> tricks;

    /**
     * Opens a traced step; logging before the increment keeps the opening message at the caller's
     * depth.
     */
    protected void in(String action)
    {
        log(action);
        ++tab;
        ++seq;
    }

    /**
     * Closes a traced step; the decrement comes first so the closing message lines up with its in.
     */
    protected void out(String action)
    {
        --tab;
        log(action);
        ++seq;
    }
    
    /**
     * Empty hook that receives each step's name on entry and exit; override it to trace parcel
     * traffic.
     */
    protected void log(String action)
    {
    }
    
    /**
     * Called only after a true presence flag; each implementation must read the object's fields in
     * the same order, and with the same methods, that its writeToParcel uses on this parceler, or
     * every later value is misread.
     */
    protected abstract Card createAndReadCard();
    protected abstract Deck createAndReadDeck();
    protected abstract Player createAndReadPlayer();
    protected abstract Round createAndReadRound();
    protected abstract RoundResult createAndReadRoundResult();
    protected abstract Team createAndReadTeam();
    protected abstract Trick createAndReadTrick();

    /**
     * Booleans travel as ints: only 1 reads as true, and 0 or any other value reads as false.
     */
    @Override
    public boolean readBoolean()
    {
        in("Boolean");
        boolean value = 1 == readInt();
        out("Boolean");
        return value;
    }

    /**
     * The leading flag says whether a card follows; false yields null without calling the factory.
     */
    @Override
    public Card readCard()
    {
        in("Card");
        Card card = readBoolean() ? createAndReadCard() : null;
        out("Card");
        return card;
    }

    @Override
    public CardColor readCardColorReference()
    {
        in("CardColor");
        CardColor color = readEnum(CardColor.class);
        out("CardColor");
        return color;
    }

    /**
     * A size of -1 yields null and 0 an empty set; otherwise that many enum names follow, e.g. a
     * two-colour set is 2 then two names. A repeated name collapses into one member.
     */
    @Override
    public EnumSet<CardColor> readCardColorReferences()
    {
        in("CardColorReferences");
        EnumSet<CardColor> refs = null;
        int size = readInt();
        if (size != -1)
        {
            refs = EnumSet.noneOf(CardColor.class);
            for (int i = 0; i < size; ++i)
            {
                refs.add(readEnum(CardColor.class));
            }
        }
        out("CardColorReferences");
        return refs;
    }
    
    /**
     * Keys come straight from the parcel, bypassing readString, so they add no trace steps; each
     * key is followed by its colour set in the readCardColorReferences format, and a repeated key
     * keeps the last set.
     */
    @Override
    public HashMap<String, EnumSet<CardColor>> readCardColorsMap()
    {
        in("CardColorsMap");
        HashMap<String, EnumSet<CardColor>> map = null;
        int size = readInt();
        if (size != -1)
        {
            map = new HashMap<String, EnumSet<CardColor>>();
            for (int i = 0; i < size; ++i)
            {
                map.put(parcel.readString(), readCardColorReferences());
            }
        }
        out("CardColorsMap");
        return map;
    }

    /**
     * Resolves a stored index against the cards table: with table [a, b, c], an index of 2 returns
     * c. An index of -1, or no table yet, gives null; an index past the end of the table throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Card readCardReference()
    {
        in("CardReference");
        Card card = null;
        int index = readInt();
        if (index != -1 && cards != null)
            card = cards.get(index);
        out("CardReference");
        return card;
    }

    /**
     * The local list shadows the cards field, so the owning table is left untouched while each
     * element is resolved through it; null entries stay in the result.
     */
    @Override
    public List<Card> readCardReferences()
    {
        in("CardReferences");
        List<Card> cards = null;
        int size = readInt();
        if (size != -1)
        {
            cards = new LinkedList<Card>();
            for (int i = 0; i < size; ++i)
            {
                cards.add(readCardReference());
            }
        }
        out("CardReferences");
        return cards;
    }
    
    @Override
    public List<List<Card>> readCardReferencesList()
    {
        in("CardReferencesList");
        List<List<Card>> list = null;
        int size = readInt();
        if (size != -1)
        {
            list = new LinkedList<List<Card>>();
            for (int i = 0; i < size; ++i)
            {
                list.add(readCardReferences());
            }
        }
        out("CardReferencesList");
        return list;
    }

    /**
     * Replaces the cards table even when the size is -1, so references read afterwards resolve
     * against this list or return null. The field is assigned before the elements are read, so a
     * reference read while filling it only reaches cards already added.
     */
    @Override
    public List<Card> readCards()
    {
        in("Cards");
        int size = readInt();
        if (size == -1)
            cards = null;
        else
        {
            cards = new LinkedList<Card>();
            for (int i = 0; i < size; ++i)
            {
                cards.add(readCard());
            }
        }
        out("Cards");
        return cards;
    }

    /**
     * Same layout as readCardColorsMap, with card reference lists as values, so readCards must
     * have run first.
     */
    @Override
    public HashMap<String, List<Card>> readCardsMap()
    {
        in("CardsMap");
        HashMap<String, List<Card>> map = null;
        int size = readInt();
        if (size != -1)
        {
            map = new HashMap<String, List<Card>>();
            for (int i = 0; i < size; ++i)
            {
                map.put(parcel.readString(), readCardReferences());
            }
        }
        out("CardsMap");
        return map;
    }

    /**
     * Java evaluates put's arguments left to right, so the colour is read before its count,
     * matching the write order.
     */
    @Override
    public HashMap<CardColor, Integer> readColorsPlayedMap()
    {
        in("ColorsPlayedMap");
        HashMap<CardColor, Integer> map = null;
        int size = readInt();
        if (size != -1)
        {
            map = new HashMap<CardColor, Integer>();
            for (int i = 0; i < size; ++i)
            {
                map.put(readCardColorReference(), readInt());
            }
        }
        out("ColorsPlayedMap");
        return map;
    }

    /**
     * Opens no trace step of its own; readEnum records it.
     */
    @Override
    public CardType readCardTypeReference()
    {
        return readEnum(CardType.class);
    }

    @Override
    public Deck readDeck()
    {
        in("Deck");
        Deck deck = readBoolean() ? createAndReadDeck() : null;
        out("Deck");
        return deck;
    }
    
    @Override
    public DeckType readDeckTypeReference()
    {
        return readEnum(DeckType.class);
    }    

    /**
     * A null name gives null; a name the enum lacks makes Enum.valueOf throw
     * IllegalArgumentException, so renaming or removing a constant breaks reading parcels that
     * hold the old name.
     */
    protected <T extends Enum<T>> T readEnum(Class<T> clazz)
    {
        in("Enum");
        T value = null;
        String name = readString();
        if (name != null)
            value = Enum.valueOf(clazz, name);
        out("Enum");
        return value;
    }

    @Override
    public float readFloat()
    {
        in("Float");
        float value = parcel.readFloat();
        out("Float");
        return value;
    }

    /**
     * Every int-based value, sizes and flags included, passes through here and is traced as an Int
     * step.
     */
    @Override
    public int readInt()
    {
        in("Int");
        int value = parcel.readInt();
        out("Int");
        return value;
    }

    /**
     * Each key is read raw from the parcel and then its value as a traced int, left to right as
     * they were written.
     */
    @Override
    public HashMap<String, Integer> readIntegerMap()
    {
        in("IntegerMap");
        HashMap<String, Integer> map = null;
        int size = readInt();
        if (size != -1)
        {
            map = new HashMap<String, Integer>();
            for (int i = 0; i < size; ++i)
            {
                map.put(parcel.readString(), readInt());
            }
        }
        out("IntegerMap");
        return map;
    }
    
    @Override
    public GameState readGameStateReference()
    {
        return readEnum(GameState.class);
    }
    
    @Override
    public Player readPlayer()
    {
        in("Player");
        Player player = readBoolean() ? createAndReadPlayer() : null;
        out("Player");
        return player;
    }
    
    /**
     * Resolves an index against the players table from readPlayers; -1 or no table gives null.
     */
    @Override
    public Player readPlayerReference()
    {
        in("PlayerReference");
        Player player = null;
        int index = readInt();
        if (index != -1 && players != null)
            player = players.get(index);
        out("PlayerReference");
        return player;
    }
    
    /**
     * The local list shadows the players field, so the owning table is not replaced.
     */
    @Override
    public List<Player> readPlayerReferences()
    {
        in("PlayerReferences");
        List<Player> players = null;
        int size = readInt();
        if (size != -1)
        {
            players = new LinkedList<Player>();
            for (int i = 0; i < size; ++i)
            {
                players.add(readPlayerReference());
            }
        }
        out("PlayerReferences");
        return players;
    }
    
    @Override
    public PlayerPosition readPlayerPositionReference()
    {
        return readEnum(PlayerPosition.class);
    }
    
    @Override
    public PlayerType readPlayerTypeReference()
    {
        return readEnum(PlayerType.class);
    }
    
    /**
     * Replaces the players table, null for -1, before any player reference can be read against it.
     */
    @Override
    public List<Player> readPlayers()
    {
        in("Players");
        int size = readInt();
        if (size == -1)
            players = null;
        else
        {
            players = new LinkedList<Player>();
            for (int i = 0; i < size; ++i)
            {
                players.add(readPlayer());
            }
        }
        out("Players");
        return players;
    }

    @Override
    public Round readRound()
    {
        in("Round");
        Round round = readBoolean() ? createAndReadRound() : null;
        out("Round");
        return round;
    }

    @Override
    public RoundResult readRoundResult()
    {
        in("RoundResult");
        RoundResult roundResult = readBoolean() ? createAndReadRoundResult() : null;
        out("RoundResult");
        return roundResult;
    }

    /**
     * Results are stored whole, each behind its own presence flag; there is no result table, so
     * results cannot be referenced.
     */
    @Override
    public List<RoundResult> readRoundResults()
    {
        in("RoundResults");
        int size = readInt();
        List<RoundResult> roundResults = null;
        if (size != -1)
        {
            roundResults = new LinkedList<RoundResult>();
            for (int i = 0; i < size; ++i)
                roundResults.add(readRoundResult());
        }
        out("RoundResults");
        return roundResults;
    }
    
    @Override
    public RoundState readRoundStateReference()
    {
        return readEnum(RoundState.class);
    }

    /**
     * Parcel round-trips null strings, which is how readEnum and writeEnum encode a missing
     * constant.
     */
    @Override
    public String readString()
    {
        in("String");
        String value = parcel.readString();
        out("String");
        return value;
    }
    
    @Override
    public List<String> readStringList()
    {
        in("StringList");
        List<String> list = null;
        int size = readInt();
        if (size != -1)
        {
            list = new LinkedList<String>();
            for (int i = 0; i < size; ++i)
            {
                list.add(readString());
            }
        }
        out("StringList");
        return list;
    }

    @Override
    public Team readTeam()
    {
        in("Team");
        Team team = readBoolean() ? createAndReadTeam() : null;
        out("Team");
        return team;
    }

    /**
     * Unlike the other reference reads, it opens no traced step, so only its inner Int shows in
     * the log; it stays paired with writeTeamReference, which likewise writes a bare int.
     */
    @Override
    public Team readTeamReference()
    {
        Team team = null;
        int index = readInt();
        if (index != -1 && teams != null)
            team = teams.get(index);
        return team;
    }

    @Override
    public List<Team> readTeamReferences()
    {
        in("TeamReferences");
        // The local list shadows the teams field; elements resolve through the table from
        // readTeams.
        List<Team> teams = null;
        int size = readInt();
        if (size != -1)
        {
            teams = new LinkedList<Team>();
            for (int i = 0; i < size; ++i)
            {
                teams.add(readTeamReference());
            }
        }
        out("TeamReferences");
        return teams;
    }
    
    @Override
    public TeamType readTeamTypeReference()
    {
        return readEnum(TeamType.class);
    }    

    /**
     * Replaces the teams table, null for -1; team references read later index into it.
     */
    @Override
    public List<Team> readTeams()
    {
        in("Teams");
        int size = readInt();
        if (size == -1)
            teams = null;
        else
        {
            teams = new LinkedList<Team>();
            for (int i = 0; i < size; ++i)
            {
                teams.add(readTeam());
            }
        }
        out("Teams");
        return teams;
    }
    
    @Override
    public Trick readTrick()
    {
        in("Trick");
        Trick trick = readBoolean() ? createAndReadTrick() : null;
        out("Trick");
        return trick;
    }

    /**
     * Resolves an index against the tricks table from readTricks; -1 or no table gives null.
     */
    @Override
    public Trick readTrickReference()
    {
        in("TrickReference");
        Trick trick = null;
        int index = readInt();
        if (index != -1 && tricks != null)
            trick = tricks.get(index);
        out("TrickReference");
        return trick;
    }

    /**
     * Replaces the tricks table, null for -1, and fills it as each trick is read.
     */
    @Override
    public List<Trick> readTricks()
    {
        in("Tricks");
        int size = readInt();
        if (size == -1)
            tricks = null;
        else
        {
            tricks = new LinkedList<Trick>();
            for (int i = 0; i < size; ++i)
            {
                tricks.add(readTrick());
            }
        }
        out("Tricks");
        return tricks;
    }
    
    /**
     * Must be called before any read or write. The reference tables survive a parcel swap, so a
     * reference read on a new parcel still resolves against lists from the previous one until the
     * matching list is read again.
     */
    @Override
    public void setParcel(Parcel parcel)
    {
        this.parcel = parcel;
    }
    
    @Override
    public Parcel getParcel()
    {
        return parcel;
    }

    /**
     * Writes 1 or 0 as an int, the only values readBoolean expects.
     */
    @Override
    public void writeBoolean(boolean value)
    {
        in("Boolean");
        writeInt(value ? 1 : 0);
        out("Boolean");
    }

    /**
     * The presence flag comes first; the card then writes its own fields by calling back into this
     * parceler, which createAndReadCard must mirror.
     */
    @Override
    public void writeCard(Card card)
    {
        in("Card");
        if (card == null)
            writeBoolean(false);
        else
        {
            writeBoolean(true);
            card.writeToParcel(this);
        }
        out("Card");
    }

    @Override
    public void writeCardColorReference(CardColor cardColor)
    {
        in("CardColor");
        writeEnum(cardColor);
        out("CardColor");
    }

    /**
     * EnumSet iterates in declaration order, so the names are written in a fixed order; -1 stands
     * for a null set.
     */
    @Override
    public void writeCardColorReferences(EnumSet<CardColor> cardColors)
    {
        in("CardColorReferences");
        if (cardColors == null)
            writeInt(-1);
        else
        {
            writeInt(cardColors.size());
            for (CardColor color : cardColors)
            {
                writeEnum(color);
            }
        }
        out("CardColorReferences");
    }
    
    /**
     * HashMap order is unspecified, but the reader rebuilds a map, so entry order does not matter;
     * keys are written raw, without a trace step.
     */
    @Override
    public void writeCardColorsMap(HashMap<String, EnumSet<CardColor>> map)
    {
        in("CardColorsMap");
        if (map == null)
            writeInt(-1);
        else
        {
            writeInt(map.size());
            for (Map.Entry<String, EnumSet<CardColor>> entry : map.entrySet())
            {
                parcel.writeString(entry.getKey());
                writeCardColorReferences(entry.getValue());
            }
        }
        out("CardColorsMap");
    }

    /**
     * Writes the card's position in the cards table, found with indexOf and so by equals: a card
     * equal to an earlier one gets that earlier index. A card not in the table, a null card or no
     * table all write -1 and read back as null.
     */
    @Override
    public void writeCardReference(Card card)
    {
        in("CardReference");
        if (card != null && cards != null)
            writeInt(cards.indexOf(card));
        else
        {
            writeInt(-1);
        }
        out("CardReference");
    }

    /**
     * The parameter shadows the cards field, so writing a list here never changes the reference
     * table; each element is written as its index in the table from writeCards.
     */
    @Override
    public void writeCardReferences(List<Card> cards)
    {
        in("CardReferences");
        if (cards == null)
            writeInt(-1);
        else
        {
            writeInt(cards.size());
            for (Card card : cards)
            {
                writeCardReference(card);
            }
        }
        out("CardReferences");
    }
    
    @Override
    public void writeCardReferencesList(List<List<Card>> list)
    {
        in("CardReferencesList");
        if (list == null)
            writeInt(-1);
        else
        {
            writeInt(list.size());
            for (List<Card> element : list)
            {
                writeCardReferences(element);
            }
        }
        out("CardReferencesList");
    }

    /**
     * Sets the reference table before writing anything, null included, so later card references
     * are encoded as positions in this list; readCards must be called at the same point when
     * reading.
     */
    @Override
    public void writeCards(List<Card> cards)
    {
        in("Cards");
        this.cards = cards;
        if (cards == null)
            writeInt(-1);
        else
        {
            writeInt(cards.size());
            for (Card card : cards)
            {
                writeCard(card);
            }
        }
        out("Cards");
    }

    @Override
    public void writeCardsMap(HashMap<String, List<Card>> map)
    {
        in("CardsMap");
        if (map == null)
            writeInt(-1);
        else
        {
            writeInt(map.size());
            for (Map.Entry<String, List<Card>> entry : map.entrySet())
            {
                parcel.writeString(entry.getKey());
                writeCardReferences(entry.getValue());
            }
        }
        out("CardsMap");
    }

    @Override
    public void writeCardTypeReference(CardType cardType)
    {
        writeEnum(cardType);
    }

    /**
     * Each colour is written as an enum name and its count as an int; a null count throws
     * NullPointerException when unboxed.
     */
    @Override
    public void writeColorsPlayedMap(HashMap<CardColor, Integer> map)
    {
        in("ColorsPlayedMap");
        if (map == null)
            writeInt(-1);
        else
        {
            writeInt(map.size());
            for (Map.Entry<CardColor, Integer> entry : map.entrySet())
            {
                writeCardColorReference(entry.getKey());
                writeInt(entry.getValue());
            }
        }
        out("ColorsPlayedMap");
    }

    @Override
    public void writeDeck(Deck deck)
    {
        in("Deck");
        if (deck == null)
            writeBoolean(false);
        else
        {
            writeBoolean(true);
            deck.writeToParcel(this);
        }
        out("Deck");
    }

    @Override
    public void writeDeckTypeReference(DeckType deckType)
    {
        writeEnum(deckType);
    }

    /**
     * Stores the constant's name, not its ordinal, so reordering an enum keeps parcels readable
     * while renaming does not.
     */
    protected <T extends Enum<T>> void writeEnum(T value)
    {
        in("Enum");
        writeString(value == null ? null : value.name());
        out("Enum");
    }

    @Override
    public void writeFloat(float value)
    {
        in("Float");
        parcel.writeFloat(value);
        out("Float");
    }

    @Override
    public void writeInt(int value)
    {
        in("Int");
        parcel.writeInt(value);
        out("Int");
    }

    /**
     * Same raw-key layout as writeCardColorsMap, with int values; a null value throws
     * NullPointerException when unboxed.
     */
    @Override
    public void writeIntegerMap(HashMap<String, Integer> map)
    {
        in("IntegerMap");
        if (map == null)
            writeInt(-1);
        else
        {
            writeInt(map.size());
            for (Map.Entry<String, Integer> entry : map.entrySet())
            {
                parcel.writeString(entry.getKey());
                writeInt(entry.getValue());
            }
        }
        out("IntegerMap");
    }

    @Override
    public void writeGameStateReference(GameState gameState)
    {
        writeEnum(gameState);
    }
    
    @Override
    public void writePlayer(Player player)
    {
        in("Player");
        if (player == null)
            writeBoolean(false);
        else
        {
            writeBoolean(true);
            player.writeToParcel(this);
        }
        out("Player");
    }

    /**
     * Writes the player's index in the players table, or -1 when the player is null, absent from
     * the table, or there is no table.
     */
    @Override
    public void writePlayerReference(Player player)
    {
        in("PlayerReference");
        if (player != null && players != null)
            writeInt(players.indexOf(player));
        else
        {
            writeInt(-1);
        }
        out("PlayerReference");
    }
    
    @Override
    public void writePlayerReferences(List<Player> players)
    {
        in("PlayerReferences");
        if (players == null)
            writeInt(-1);
        else
        {
            writeInt(players.size());
            for (Player player : players)
            {
                writePlayerReference(player);
            }
        }
        out("PlayerReferences");
    }
    
    @Override
    public void writePlayerPositionReference(PlayerPosition playerPosition)
    {
        writeEnum(playerPosition);
    }
    
    @Override
    public void writePlayerTypeReference(PlayerType playerType)
    {
        writeEnum(playerType);
    }

    /**
     * Sets the players table before the players are written, null included, so readPlayers must
     * sit at the matching point in the read order.
     */
    @Override
    public void writePlayers(List<Player> players)
    {
        in("Players");
        this.players = players;
        if (players == null)
            writeInt(-1);
        else
        {
            writeInt(players.size());
            for (Player player : players)
            {
                writePlayer(player);
            }
        }
        out("Players");
    }

    @Override
    public void writeRound(Round round)
    {
        in("Round");
        if (round == null)
            writeBoolean(false);
        else
        {
            writeBoolean(true);
            round.writeToParcel(this);
        }
        out("Round");
    }

    @Override
    public void writeRoundResult(RoundResult roundResult)
    {
        in("RoundResult");
        if (roundResult == null)
            writeBoolean(false);
        else
        {
            writeBoolean(true);
            roundResult.writeToParcel(this);
        }
        out("RoundResult");
    }

    @Override
    public void writeRoundResults(List<RoundResult> roundResults)
    {
        in("RoundResults");
        if (roundResults == null)
            writeInt(-1);
        else
        {
            writeInt(roundResults.size());
            for (RoundResult result : roundResults)
            {
                writeRoundResult(result);
            }
        }
        out("RoundResults");
    }

    @Override
    public void writeRoundStateReference(RoundState roundState)
    {
        writeEnum(roundState);
    }

    @Override
    public void writeString(String value)
    {
        in("String");
        parcel.writeString(value);
        out("String");
    }

    @Override
    public void writeStringList(List<String> list)
    {
        in("StringList");
        if (list == null)
            writeInt(-1);
        else
        {
            writeInt(list.size());
            for (String str : list)
            {
                writeString(str);
            }
        }
        out("StringList");
    }

    @Override
    public void writeTeam(Team team)
    {
        in("Team");
        if (team == null)
            writeBoolean(false);
        else
        {
            writeBoolean(true);
            team.writeToParcel(this);
        }
        out("Team");
    }

    /**
     * Writes a bare index with no trace step, matching readTeamReference; a null team, a missing
     * team or no table gives -1.
     */
    @Override
    public void writeTeamReference(Team team)
    {
        if (team == null || teams == null)
            writeInt(-1);
        else
            writeInt(teams.indexOf(team));
    }

    @Override
    public void writeTeamReferences(List<Team> teams)
    {
        in("TeamReferences");
        if (teams == null)
            writeInt(-1);
        else
        {
            writeInt(teams.size());
            for (Team team : teams)
            {
                writeTeamReference(team);
            }
        }
        out("TeamReferences");
    }
    
    @Override
    public void writeTeamTypeReference(TeamType teamType)
    {
        writeEnum(teamType);
    }    

    /**
     * Sets the teams table that writeTeamReference indexes into.
     */
    @Override
    public void writeTeams(List<Team> teams)
    {
        in("Teams");
        this.teams = teams;
        if (teams == null)
            writeInt(-1);
        else
        {
            writeInt(teams.size());
            for (Team team : teams)
            {
                writeTeam(team);
            }
        }
        out("Teams");
    }

    @Override
    public void writeTrick(Trick trick)
    {
        in("Trick");
        if (trick == null)
            writeBoolean(false);
        else
        {
            writeBoolean(true);
            trick.writeToParcel(this);
        }
        out("Trick");
    }

    /**
     * Same encoding as writeCardReference, against the tricks table.
     */
    @Override
    public void writeTrickReference(Trick trick)
    {
        in("TrickReference");
        if (trick != null && tricks != null)
            writeInt(tricks.indexOf(trick));
        else
        {
            writeInt(-1);
        }
        out("TrickReference");
    }

    /**
     * Sets the tricks table before writing, so trick references written later become positions in
     * this list.
     */
    @Override
    public void writeTricks(List<Trick> tricks)
    {
        in("Tricks");
        this.tricks = tricks;
        if (tricks == null)
            writeInt(-1);
        else
        {
            writeInt(tricks.size());
            for (Trick trick : tricks)
            {
                writeTrick(trick);
            }
        }
        out("Tricks");
    }

}
