/*
 * Runs one round of a trick-taking card game as a state machine: each tick() call advances
 * currentState from None through dealing, CardsDealt, Init, Play and TrickFinished to Finished,
 * and reports every step to the RoundListener. Dealing runs in a background AsyncTask started by
 * start(). During Play, a tick either closes a trick once every seat has played or asks the
 * current player for cards. AI players answer at once through the IACardMotor, while human players
 * get their playable cards through the listener. Both paths end in onPlayerPlayCards, which
 * updates the trick winner, the hands and played lists, and the next seat. Subclasses supply
 * dealing, card values and ordering, and new instances, and GameParceler saves and restores the
 * fields in a fixed order.
 */
package com.valdaren.android.cards.common.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.model.random.RandomGenerator;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import utils.Asserts;

/**
 * Represents a full round which is composed of a set of {@link Trick}.
 * It handles whole round logic (how to play, end round, permissions, etc ...).
 * The physical layout of the {@link Deck} is left to subclass.
 */
public abstract class Round
{
    private static final String TAG = Round.class.getSimpleName();

    /**
     * Every state change calls this with no null check, so it must be set before start() or the
     * first tick().
     */
    protected RoundListener listener;

    /**
     * game params
     */
    public Player dealer;
    /**
     * Every card played this round, in play order; finish() also appends the cards still in hands,
     * and getUnplayedCards() and isFirstTrickDone() count against this list.
     */
    public List<Card> playedCards;
    public Deck deck;
    public List<Player> players;
    public List<Trick> tricks;
    public List<Team> teams;
    public Player currentPlayer;
    /**
     * currentTrick is null from finishCurrentTrick() until the next tick() opens a trick;
     * previousTrick holds the trick just closed, and its winningPlayer leads the next one.
     */
    public Trick currentTrick, previousTrick;
    /**
     * Decides in onPlayerPlayCards whether a card beats the trick's winning card; only a return of
     * exactly 1 counts as beating it, so ties keep the earlier card.
     */
    protected Comparator<Card> comparator;
    /**
     * Per-color count raised by setColorHasBeenPlayed(); a missing key reads as zero.
     */
    public HashMap<CardColor, Integer> colorsPlayed;

    public RoundState currentState;
    public RoundResult result;
    protected IACardMotor playCardMotor;

    protected RandomGenerator randomGenerator;

    protected long seed;

    /**
     * When true, start() skips the reset, cut and deal, and keeps the hands that replayRound()
     * restored.
     */
    public boolean isReplay;

    public AsyncTask<Void, Void, Boolean> startRoundTask;

    protected OptionsReader optionsReader;

    /**
     * Creates only the collections and the None state; players, deck and dealer stay null until
     * the full constructor or replayRound() sets them.
     */
    public Round()
    {
        currentState = RoundState.None;
        playedCards = new LinkedList<Card>();
        tricks = new LinkedList<Trick>();
        colorsPlayed = new HashMap<CardColor, Integer>();
        isReplay = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel() writes them, so changing one side alone
     * breaks restoring. listener, comparator, playCardMotor, randomGenerator, optionsReader and
     * seed are not read here.
     */
    public Round(GameParceler parcel)
    {
        deck = parcel.readDeck();
        players = parcel.readPlayers();
        teams = parcel.readTeams();
        playedCards = parcel.readCardReferences();
        dealer = parcel.readPlayerReference();
        currentPlayer = parcel.readPlayerReference();
        currentState = parcel.readRoundStateReference();
        tricks = parcel.readTricks();
        currentTrick = parcel.readTrickReference();
        previousTrick = parcel.readTrickReference();
        colorsPlayed = parcel.readColorsPlayedMap();
        result = parcel.readRoundResult();
        isReplay = parcel.readBoolean();
    }

    /**
     * Also hands the generator to the deck, so deck must already be set.
     */
    public void setRandomGenerator(RandomGenerator randomGenerator)
    {
        this.randomGenerator = randomGenerator;
        deck.setRandomGenerator(randomGenerator);
    }

    /**
     * Returns a bare instance of the concrete subclass; replayRound() fills in its fields.
     */
    protected abstract Round makeInstance();

    protected abstract Round nextRound();

    public void setListener(RoundListener listener)
    {
        this.listener = listener;
    }

    public List<Player> getPlayers()
    {
        return players;
    }

    public OptionsReader getOptionsReader()
    {
        return optionsReader;
    }

    public abstract int getCardPositionInColor(Card card);

    /**
     * Points that finishCurrentTrick() adds to the trick winner's currentRoundScore for this card.
     */
    public abstract float getCardPointsValue(Card card);

    public RandomGenerator getRandomGenerator()
    {
        return randomGenerator;
    }

    public Comparator<Card> getCardComparator()
    {
        return comparator;
    }

    public abstract int getHighestCardPositionInColor(CardColor color);

    /**
     * Returning false aborts start(): the state stays unchanged and onNewRoundStart is not called.
     */
    public abstract boolean dealCards(Deck deck);

    /**
     * Dealing runs on the thread pool; onPreExecute and onPostExecute run on the UI thread, so
     * listener must be set before calling. startRoundTask is cleared when the task completes; a
     * cancelled task stays set.
     */
    @SuppressLint("NewApi")
    public void start()
    {
        startRoundTask = new AsyncTask<Void, Void, Boolean>()
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                listener.onBeforeNewRoundStart();
            }

            @Override
            protected Boolean doInBackground(Void... params)
            {
                // A replay keeps the hands restored by replayRound(), so the reset, cut and deal
                // are skipped.
                if (!isReplay)
                {
                    for (Player player : players)
                    {
                        player.resetRoundProperties();
                        if (player.currentTeam != null)
                        {
                            player.currentTeam.resetRoundProperties();
                        }
                    }

                    deck.cut();
                    if (dealer == null)
                    {
                        // With no dealer given, one is drawn at random; for example, rand()
                        // returning 7 with 4 players picks index 3.
                        dealer = players.get(randomGenerator.rand() % players.size());
                    }
                    if (!dealCards(deck))
                    {
                        return false;
                    }
                }

                for (Player player : players)
                {
                    // Snapshots the hand before play removes any card, so replayRound() can
                    // rebuild it. Only human hands are then sorted, so dealtCards keeps the dealt
                    // order.
                    player.dealtCards = new LinkedList<Card>(player.cards);
                    if (player.type == PlayerType.Human)
                    {
                        player.sortCards();
                    }
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean noProblem)
            {
                super.onPostExecute(noProblem);
                // Cleared before the result is checked, so a failed deal clears it too.
                startRoundTask = null;
                if (noProblem)
                {
                    // Moves to CardsDealt only on success; the next tick() then announces each
                    // hand.
                    currentState = RoundState.CardsDealt;
                    listener.onNewRoundStart(dealer);
                }
            }
        };
        // Uses the thread pool rather than the default serial executor; the annotation silences
        // the lint warning about the API level this call needs.
        startRoundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void startPlaying()
    {
        // Opens the first trick, led by the player seated after the dealer, and records it in
        // tricks before telling the listener.
        currentState = RoundState.Play;

        currentPlayer = firstPlayer();
        currentTrick = new Trick();
        currentTrick.firstPlayer = currentPlayer;

        tricks.add(currentTrick);
        listener.onFirstTrickStart();
    }

    protected void cancel()
    {
        currentState = RoundState.Canceled;
        listener.onRoundCanceled();
    }

    protected void finish()
    {
        currentState = RoundState.Finished;

        for (Player player : players)
        {
            // Cards still held are added to playedCards, so after finishing getUnplayedCards()
            // returns none of them.
            playedCards.addAll(player.cards);
        }

        listener.onRoundFinished();
    }


    /**
     * Compute who is the new player.
     */
    public void tick()
    {
        // After a trick closes, an all-empty table sets currentPlayer to null, and the recursive
        // tick() in Play then calls finish(). Otherwise the winner of the previous trick leads a
        // new one.
        if (currentState == RoundState.TrickFinished)
        {
            Player winningPlayer = previousTrick.winningPlayer;

            if (shouldFinishRound())
            {
                currentPlayer = null;
            }
            else
            {
                currentPlayer = winningPlayer;

                //skip players that have no cards left
                while (currentPlayer.cards.size() == 0)
                {
                    // The loop ends because shouldFinishRound() just returned false, so at least
                    // one player still holds a card.
                    currentPlayer = getPlayerSitAfterPlayer(currentPlayer, 1);
                }

                currentTrick = new Trick();
                currentTrick.firstPlayer = currentPlayer;
                tricks.add(currentTrick);
            }
            currentState = RoundState.Play;
            // Recursing handles the Play state at once, so one tick() both opens the trick and
            // prompts its leader.
            tick();
        }
        else if (currentState == RoundState.Play)
        {
            // A null currentPlayer means the TrickFinished branch found every hand empty.
            if (currentPlayer == null)
            {
                finish();
            }
            else
            {
                // When every seat has played, the trick closes; otherwise the current player is
                // prompted, and play resumes when their cards reach onPlayerPlayCards.
                if (shouldFinishCurrentTrick())
                {
                    finishCurrentTrick();
                }
                else
                {
                    playerMustPlay(currentPlayer);
                }
            }
        }
        else if (currentState == RoundState.Init)
        {
            startPlaying();
            tick();
        }
        else if (currentState == RoundState.CardsDealt)
        {
            // Moves only to Init; play starts on the following tick(), which calls startPlaying()
            // after the listener has seen the dealt hands.
            currentState = RoundState.Init;
            currentPlayer = firstPlayer();
            for (Player player : players)
            {
                listener.onCardsDealt(player, player.cards);
            }
            listener.onCardsDealtToAllPlayers();
        }
        else if (currentState == RoundState.None)
        {
            // Not started yet: dealing runs asynchronously, and onPostExecute sets CardsDealt.
            start();
        }
    }

    /**
     * True when no player holds a card, including when the player list is empty.
     */
    public boolean shouldFinishRound()
    {
        boolean shouldFinish = true;
        for (Player player : players)
        {
            if (player.cards.size() > 0)
            {
                shouldFinish = false;
                break;
            }
        }
        return shouldFinish;
    }

    /**
     * Compares the number of players recorded in the trick with the seat count; for example, 4 of
     * 4 closes the trick.
     */
    public boolean shouldFinishCurrentTrick()
    {
        return currentTrick.getPlayers().size() == players.size();
    }

    protected void finishCurrentTrick()
    {
        // Needs currentTrick.winningPlayer set, which happens once any card has been played into
        // the trick.
        currentState = RoundState.TrickFinished;
        for (Card card : currentTrick.getPlayedCards())
        {
            // Adds every card's points to the winner; for example, cards worth 10, 0, 2 and 3 add
            // 15 to their currentRoundScore.
            currentTrick.winningPlayer.currentRoundScore += getCardPointsValue(card);
        }
        currentTrick.winningPlayer.wonCards.addAll(currentTrick.getPlayedCards());
        listener.onTrickFinished(currentTrick);

        // previousTrick keeps the closed trick for tick(), getLastTrick() and
        // getLastCardPlayedByPlayer().
        previousTrick = currentTrick;
        currentTrick = null;
    }

    /**
     * AI players are resolved synchronously inside this call; for a human, the listener receives
     * the playable cards, and the round waits for onPlayerPlayCard(s).
     */
    protected void playerMustPlay(Player player)
    {
        if (player.type == PlayerType.IA)
        {
            List<Card> playableCards = getPlayableCards(player);
            onIAPlayerShouldPlay(player, playableCards);
        }
        else
        {
            List<Card> playableCards = getPlayableCards(player);
            listener.onPlayableCardsAvailable(player, playableCards);
        }
    }

    /**
     * Specify whether a player can pass or not (play no card on top of the trick).
     */
    public boolean canPlayerPass(Player player)
    {
        // The base game never lets a player pass; subclasses override this to allow it.
        return false;
    }

    protected void onIAPlayerShouldPlay(Player player, List<Card> playableCards)
    {
        // Checks the AI choice against both the hand and the playable list, then records the play
        // before running the afterPlayCards hook.
        if (!canPlayerPass(player))
        {
            Asserts.check("Player must have cards to play", playableCards.size() > 0);
        }
        List<Card> playedCards = getCardsPlayedByIAPlayer(player, playableCards);

        if (playedCards != null)
        {
            for (Card card : playedCards)
            {
                Asserts.check("Player doesn't have the card + " + card + " he is supposed to play", player.cards.contains(card));
                Asserts.check("Player can't play the card + " + card + " he is supposed to play", playableCards.contains(card));
            }
        }

        onPlayerPlayCards(player, playedCards);
        afterPlayCards(player, playedCards);
    }

    /**
     * Called after cards have been played by a player.
     * It allow subclasses to perform some actions after a card has been played (put some external components on it for example).
     * Important : cards can be null, if player passes.
     */
    public void afterPlayCards(Player player, List<Card> cards)
    {

    }


    /**
     * Called after a card has been played by a player.
     * It allow subclasses to perform some actions after a card has been played (put some external components on it for example).
     */
    public final void afterPlayCard(Player player, Card card)
    {
        // Wraps the single card so that subclasses override only the list version.
        List<Card> cards = new LinkedList<>();
        cards.add(card);
        afterPlayCards(player, cards);
    }

    public void onPlayerPlayCard(Player player, Card card)
    {
        List<Card> cards = new LinkedList<>();
        cards.add(card);
        onPlayerPlayCards(player, cards);
    }

    public void onPlayerPlayCards(Player player, List<Card> cards)
    {
        // A null or empty play is accepted only when canPlayerPass() allows it. A value of -1 from
        // getNbCardsPlayableAtTheSameTime() lifts the count check.
        Asserts.check("Player must play a card", (cards != null && cards.size() > 0) || canPlayerPass(player));
        Asserts.check("Player must play the right number of cards", cards == null || cards.size() == 0 || getNbCardsPlayableAtTheSameTime(player, cards) == -1
                || cards.size() == getNbCardsPlayableAtTheSameTime(player, cards));

        if (cards != null)
        {
            // Rejects any card already in playedCards, so the same card cannot be played twice.
            List<Card> unplayedCards = getUnplayedCards();
            for (Card card : cards)
            {
                Asserts.check("Card has already been played", unplayedCards.contains(card));
            }
        }

        //determine if current trick winning player is current player
        Card card = null;
        // Only the first card of a multi-card play is compared when deciding the trick winner.
        if (cards != null && cards.size() > 0)
        {
            card = cards.get(0);
        }

        if (card != null)
        {
            // While no card leads yet, this card takes the lead; after that, it must compare as
            // exactly 1 against the current winning card.
            if (currentTrick.winningPlayer == null
                    || (comparator.compare(card, currentTrick.getWinningCard()) == 1))
            {
                currentTrick.winningPlayer = player;
            }
        }

        if (cards != null)
        {
            player.playedCards.addAll(cards);
            playedCards.addAll(cards);
        }

        currentTrick.playCards(player, cards);
        // A size of 1 means this player leads the trick, so their cards are also recorded as their
        // lead cards.
        if (currentTrick.getPlayers().size() == 1)
        {
            player.firstPlayedCards.addAll(cards);
        }

        if (cards != null)
        {
            // Removes the cards from the hand, from the public cards and from what every player
            // knows about other hands.
            player.cards.removeAll(cards);
            player.publicCards.removeAll(cards);

            for (Player item : players)
            {
                item.removeKnownCards(cards);
            }
        }

        // The turn passes to the next seat in players order; tick() then decides whether to close
        // the trick or prompt that player.
        currentPlayer = getPlayerSitAfterPlayer(player, 1);


        // A single card goes to onCardPlayed; a pass (null), an empty list or several cards go to
        // onCardsPlayed.
        if (cards != null && cards.size() == 1)
        {
            listener.onCardPlayed(player, card);
        }
        else
        {
            listener.onCardsPlayed(player, cards);
        }
    }

    /**
     * Methods that is supposed to return what cards player is willing to play.
     */
    public List<Card> getCardsPlayedByIAPlayer(Player player, List<Card> playableCards)
    {
        // The motor receives a new empty map and the number of cards to play at once, computed
        // over the playable cards.
        List<Card> playedCards = playCardMotor.process(player, this, playableCards, new HashMap<>(), getNbCardsPlayableAtTheSameTime(player, playableCards));

        Asserts.check("Played cards list should not be empty", playedCards != null && playedCards.size() > 0 || canPlayerPass(player));
        if (playedCards != null)
        {
            for (Card card : playedCards)
            {
                Asserts.check("Player can't play card " + card, playableCards.contains(card));
            }
        }
        return playedCards;
    }

    public int getNbCardsPlayableAtTheSameTime(Player player)
    {
        return getNbCardsPlayableAtTheSameTime(player, null);
    }

    public int getNbCardsPlayableAtTheSameTime(Player player, List<Card> cards)
    {
        // Base rule of one card per play; returning -1 disables the count check in
        // onPlayerPlayCards.
        return 1;
    }

    public List<Card> getPlayableCards(Player player)
    {
        // Base rule lets any held card be played; a copy is returned, so callers can change the
        // list without touching the hand.
        return new LinkedList<>(player.cards);
    }

    public boolean haveAllPlayerPlayed()
    {
        // Same test as shouldFinishCurrentTrick() but with >=.
        return currentTrick.getPlayers().size() >= players.size();
    }

    public void writeToParcel(GameParceler parcel)
    {
        // The write order must match the parcel constructor field by field.
        parcel.writeDeck(deck);
        parcel.writePlayers(players);
        parcel.writeTeams(teams);
        parcel.writeCardReferences(playedCards);
        parcel.writePlayerReference(dealer);
        parcel.writePlayerReference(currentPlayer);
        parcel.writeRoundStateReference(currentState);
        parcel.writeTricks(tricks);
        parcel.writeTrickReference(currentTrick);
        parcel.writeTrickReference(previousTrick);
        parcel.writeColorsPlayedMap(colorsPlayed);
        parcel.writeRoundResult(result);
        parcel.writeBoolean(isReplay);
    }

    public Trick getLastTrick()
    {
        return previousTrick;
    }

    /**
     * Chains to the no-argument constructor for the collections and the None state;
     * randomGenerator is not taken here, and start() needs it when dealer is null.
     */
    public Round(List<Player> players, List<Team> teams, Player dealer, Deck deck, IACardMotor motor, OptionsReader optionsReader, long seed)
    {
        this();
        this.optionsReader = optionsReader;
        this.players = players;
        this.teams = teams;
        this.dealer = dealer;
        this.deck = deck;
        this.playCardMotor = motor;
        this.seed = seed;
    }

    /**
     * First player after dealer.
     */
    public Player firstPlayer()
    {
        return getPlayerSitAfterPlayer(dealer, 1);
    }

    public Player getPlayerSitAfterPlayer(Player player, int offset)
    {
        // The seat index wraps around the table: with 4 players, index 3 and offset 1 give (3+1)%4
        // = 0, and offset -1 at index 0 gives -1, then 3. An unseated player gives null.
        int index = players.indexOf(player);

        if (index == -1)
        {
            return null;
        }

        index = (index + offset) % players.size();
        if (index < 0)
        {
            index += players.size();
        }
        return players.get(index);
    }

    public Player getPlayerSitBeforePlayer(Player player, int offset)
    {
        int index = players.indexOf(player);

        if (index == -1)
        {
            return null;
        }

        // This mirrors the seating after a player: with 4 players, index 1 and offset 2 give -1 %
        // 4 = -1, and adding the size gives 3.
        index = (index - offset) % players.size();
        if (index < 0)
        {
            index += players.size();
        }
        return players.get(index);
    }

    public Player getPlayerAt(PlayerPosition playerPosition)
    {
        for (Player player : players)
        {
            if (player.position == playerPosition)
            {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(String playerIdentifier)
    {
        for (Player player : players)
        {
            if (player.identifier.equals(playerIdentifier))
            {
                return player;
            }
        }
        return null;
    }

    public boolean isFirstTrickDone()
    {
        // Counts one card per player per trick: with 4 players, this is true once 4 cards have
        // been played.
        return playedCards.size() >= players.size();
    }

    public boolean isInLastTrick()
    {
        // Treats the trick leader's empty hand as the sign of the last trick.
        return currentState == RoundState.Play && currentTrick.firstPlayer.cards.size() == 0;
    }

    /**
     * Cards that haven't been played yet.
     */
    public List<Card> getUnplayedCards()
    {
        // Deck cards minus every card found in playedCards by equals.
        List<Card> unplayedCards = new LinkedList<>(deck.cards);
        unplayedCards.removeAll(playedCards);

        return unplayedCards;
    }

    public Player getLastTrickFirstPlayer()
    {
        // Null until a second trick has started, though previousTrick is set once the first ends.
        if (tricks.size() < 2)
        {
            return null;
        }
        return getLastTrick().firstPlayer;
    }

    public Card getLastCardPlayedByPlayer(Player player)
    {
        // Searches only the current trick, then the previous one; older tricks are not checked.
        if (currentTrick != null)
        {
            Card card = currentTrick.getCardPlayedByPlayer(player);
            if (card != null)
            {
                return card;
            }
        }

        if (previousTrick != null)
        {
            return previousTrick.getCardPlayedByPlayer(player);
        }

        return null;
    }

    public int getNbTimeColorHasBeenPlayed(CardColor colorType)
    {
        Integer currentValue = colorsPlayed.get(colorType);
        return currentValue != null ? currentValue : 0;
    }

    /**
     * Number of colors played since the beginning of the round.
     */
    public int getNbColorsHavingBeenPlayed()
    {
        return getPlayedColors().size();
    }

    /**
     * All colors that have been played since the beginning of the round.
     */
    public EnumSet<CardColor> getPlayedColors()
    {
        EnumSet<CardColor> colors = EnumSet.noneOf(CardColor.class);

        // Only the CardColor.CLASSICS colors are considered.
        for (CardColor colorType : CardColor.CLASSICS)
        {
            if (getNbTimeColorHasBeenPlayed(colorType) > 0)
            {
                colors.add(colorType);
            }
        }

        return colors;
    }

    /**
     * All colors that have NOT been played since the beginning of the round.
     */
    public EnumSet<CardColor> getUnplayedColors()
    {
        EnumSet<CardColor> colors = EnumSet.copyOf(CardColor.CLASSICS);
        EnumSet<CardColor> playedColors = getPlayedColors();

        colors.removeAll(playedColors);
        return colors;
    }

    /**
     * A color has been played in the current trick.
     */
    public void setColorHasBeenPlayed(CardColor colorType)
    {
        // Counts start at zero through the null case; for example, a color counted twice becomes
        // 3.
        Integer currentValue = colorsPlayed.get(colorType);
        if (currentValue == null)
        {
            currentValue = 0;
        }

        currentValue += 1;
        colorsPlayed.put(colorType, currentValue);
    }

    public CardColor getCurrentlyAskedColor()
    {
        // The asked color is the color of the trick's first card, or None before any card is
        // played.
        List<Card> playedCards = currentTrick.getPlayedCards();
        if (playedCards.size() > 0)
        {
            return playedCards.get(0).color;
        }

        return CardColor.None;
    }

    /**
     * Creates a new round replaying the same dealt cards with the same players, dealer and deck.
     */
    protected Round replayRound()
    {
        // The new round shares the same player, team and deck objects instead of copying them;
        // listener and seed are not carried over.
        Round newRound = makeInstance();
        newRound.players = this.players;
        newRound.teams = this.teams;
        newRound.deck = this.deck;
        newRound.dealer = this.dealer;
        newRound.optionsReader = this.optionsReader;
        newRound.playCardMotor = this.playCardMotor;
        newRound.randomGenerator = this.randomGenerator;
        newRound.isReplay = true;

        for (Player player : players)
        {
            // Copied before the reset and reassigned after it, so the dealt hand survives
            // resetRoundProperties().
            List<Card> dealtCards = new LinkedList<>(player.dealtCards);
            player.resetRoundProperties();
            if (player.currentTeam != null)
            {
                player.currentTeam.resetRoundProperties();
            }
            player.dealtCards = dealtCards;
            // Rebuilds the hand from the dealt cards; since isReplay is set, start() keeps these
            // hands instead of dealing again.
            player.cards.addAll(player.dealtCards);
        }

        return newRound;
    }
}
