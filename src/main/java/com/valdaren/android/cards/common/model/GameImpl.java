package com.valdaren.android.cards.common.model;

import com.valdaren.android.cards.common.model.ia.IACardMotor;
import com.valdaren.android.cards.common.model.options.OptionsReader;
import com.valdaren.android.cards.common.model.random.RandomGenerator;
import com.valdaren.android.cards.common.util.PlayerUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Base for a card game driven by tick(): each call advances a GameState machine (Init, Ready,
 * Play, RoundFinish, RoundReplay, RoundCanceled, Finished). As the RoundListener of its current
 * round, it relays round events to every GameListener in the order they were added.
 */
public abstract class GameImpl implements Game, RoundListener {

    private static final String TAG = GameImpl.class.getSimpleName();
    /**
     * Listeners associated to this game.
     */
    protected List<GameListener> listeners;
    /**
     * List of players that play in this game.
     */
    public List<Player> players;
    /**
     * List of teams involved in this game.
     */
    public List<Team> teams;
    /**
     * Current round in this game.
     */
    public Round currentRound;
    /**
     * List of round results for this game.
     */
    public List<RoundResult> roundResults;
    /**
     * Current state of the game.
     */
    public GameState currentState;
    /**
     * Random generator seeded with the game seed when the game starts.
     */
    protected RandomGenerator randomGenerator;
    /**
     * Card motor used by automatic players to choose the card to play.
     */
    protected IACardMotor playCardMotor;
    protected OptionsReader optionsReader;
    /**
     * True once a tick was held back while paused, so resume() must tick again.
     */
    public boolean tickPending;
    public int pauseCounter;
    /**
     * The seed used to initialize the random generator.
     */
    protected long seed;

    /**
     * Restores a game from the specified parceler.
     *
     * @param parcel to read the game from.
     */
    public GameImpl(GameParceler parcel) {
        // Reads must follow the write order in writeToParcel: round, players, teams, state,
        // results, tickPending, pauseCounter. The seed, options reader, random generator and card
        // motor are not in the parcel, so they have to be set again after restoring.
        currentRound = parcel.readRound();
        players = parcel.readPlayerReferences();
        teams = parcel.readTeamReferences();
        currentState = parcel.readGameStateReference();
        roundResults = parcel.readRoundResults();
        tickPending = parcel.readBoolean();
        pauseCounter = parcel.readInt();
        listeners = new LinkedList<>();

        // The restored list may be null or hold null entries, so both are skipped while each
        // player is linked back to this game.
        if (players != null) {
            for (Player player : players) {
                if (player != null) {
                    player.currentGame = this;
                }
            }
        }
    }

    /**
     * Starts in Init, the only state from which start() proceeds.
     */
    protected GameImpl() {
        roundResults = new LinkedList<>();
        currentState = GameState.Init;
        tickPending = false;
        pauseCounter = 0;
        listeners = new LinkedList<>();
    }

    /**
     * Creates a game with the specified players and seed.
     *
     * @param players  list of the players of the game.
     * @param gameSeed seed of the game.
     */
    public GameImpl(List<Player> players, long gameSeed) {
        // Runs first so listeners and roundResults exist before any player is linked.
        this();

        seed = gameSeed;

        this.players = players;

        // Unlike the restore path, players must be non-null and hold no null entry.
        for (Player player : players) {
            player.currentGame = this;
        }
    }

    /**
     * Creates a game with the specified seed and teams. Players are taken from the teams.
     *
     * @param seed  seed of the game.
     * @param teams teams of the game.
     */
    public GameImpl(long seed, List<Team> teams) {
        this();

        this.seed = seed;

        this.teams = teams;
        // Players are gathered team by team in list order; start() re-sorts them by seat.
        List<Player> players = new LinkedList<>();
        for (Team team : teams) {
            players.addAll(team.getPlayers());
        }
        this.players = players;

        for (Player player : players) {
            player.currentGame = this;
        }
    }

    /**
     * Add a listener to the collection registered to this game.
     *
     * @param listener to add
     */
    @Override
    public void addListener(GameListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean canPlayerPass(Player player) {
        if (currentRound != null) {
            return currentRound.canPlayerPass(player);
        }
        return false;
    }

    protected abstract RoundResult determineRoundResult();

    @Override
    public Trick getCurrentTrick() {
        return currentRound != null ? currentRound.currentTrick : null;
    }

    @Override
    public Round getCurrentRound() {
        return currentRound;
    }

    @Override
    public List<Trick> getCurrentRoundTricks() {
        // Needs a current round; with none, this throws NullPointerException. The returned view is
        // read-only but shows later changes to the round's list.
        return Collections.unmodifiableList(currentRound.tricks);
    }

    @Override
    public Player getDealer() {
        return currentRound != null ? currentRound.dealer : null;
    }

    @Override
    public Deck getDeck() {
        return currentRound != null ? currentRound.deck : null;
    }

    /**
     * returns first round depending on game type defined by child class.
     */
    protected abstract Round getFirstRound();

    @Override
    public Trick getLastTrick() {
        return currentRound != null ? currentRound.getLastTrick() : null;
    }

    @Override
    public Player getLocalPlayer() {
        // The local player is always the one seated South; null if nobody sits there.
        return getPlayerAt(PlayerPosition.South);
    }

    @Override
    public int getNbCardsInPlayerHand(Player player) {
        return player.cards.size();
    }

    @Override
    public int getNbCardsPlayableAtTheSameTime(Player player) {
        return currentRound != null ? currentRound.getNbCardsPlayableAtTheSameTime(player) : 0;
    }

    @Override
    public int getNbPlayers() {
        return players.size();
    }

    @Override
    public int getNumberOfRoundInGame() {
        // -1 means this base class sets no fixed number of rounds.
        return -1;
    }

    @Override
    public Team getOpponentsTeam(Team team) {
        if (team == null) return null;
        // Returns the first team not equal to the given one, so it only makes sense with two
        // teams. Returns null when none differs.
        for (Team currentTeam : teams) {
            if (!currentTeam.equals(team)) {
                return currentTeam;
            }
        }
        return null;
    }

    @Override
    public OptionsReader getOptions() {
        return optionsReader;
    }

    /**
     * returns the solo player currently winning the game.
     *
     * @return Player
     */
    @Override
    public abstract Player getPlayerCurrentlyWinning();

    @Override
    public Player getPlayer(String playerId) {
        for (Player currentPlayer : players) {
            // Returns the first match. A null playerId matches nobody, but every player needs a
            // non-null identifier.
            if (currentPlayer.identifier.equals(playerId)) {
                return currentPlayer;
            }
        }
        return null;
    }


    @Override
    public Player getPlayerAt(PlayerPosition position) {
        for (Player player : players) {
            // Null seats are skipped; the first player at the position wins.
            if (player != null && player.position == position) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player getPlayerSitAfterPlayer(Player player, int nbPlayerFurther) {
        int playerIndex = players.indexOf(player);
        if (playerIndex == -1) return null;
        // Java's % keeps the dividend's sign, so a negative step gives a negative remainder that
        // one wrap corrects. With 4 players: index 3 + 2 = 5 % 4 = 1; index 0 + (-1) = -1, then 3.
        // An unknown or absent player returns before the modulo, so an empty list never divides by
        // zero.
        int nextPlayerIndex = (playerIndex + nbPlayerFurther) % players.size();
        if (nextPlayerIndex < 0) {
            nextPlayerIndex += players.size();
        }
        return players.get(nextPlayerIndex);
    }

    @Override
    public Player getPlayerSitBeforePlayer(Player player, int nbPlayerFurther) {
        int playerIndex = players.indexOf(player);
        if (playerIndex == -1) return null;
        // With 4 players: index 1 - 3 = -2 % 4 = -2, wrapped to 2.
        int previousPlayerIndex = (playerIndex - nbPlayerFurther) % players.size();
        if (previousPlayerIndex < 0) {
            previousPlayerIndex += players.size();
        }
        return players.get(previousPlayerIndex);
    }

    @Override
    public List<Player> getPlayers() {
        return players;
    }

    @Override
    public List<RoundResult> getRoundResults() {
        return roundResults;
    }

    @Override
    public GameState getState() {
        return currentState;
    }

    @Override
    public List<Team> getTeams() {
        return teams;
    }

    /**
     * returns the Team currently winning the game.
     *
     * @return Team
     */
    @Override
    public abstract Team getTeamCurrentlyWinning();

    @Override
    public boolean isCurrentRoundReplayed() {
        return currentRound != null ? currentRound.isReplay : false;
    }

    @Override
    public void onBeforeNewRoundStart() {
        for (GameListener listener : listeners) {
            listener.onBeforeNewRoundStart();
        }
    }

    @Override
    public void onCardPlayed(Player player, Card card) {
        for (GameListener listener : listeners) {
            listener.onCardPlayed(player, card);
        }
    }

    @Override
    public void onCardsDealt(Player player, List<Card> cards) {
        for (GameListener listener : listeners) {
            listener.onCardsDealt(player, cards);
        }
    }

    @Override
    public void onCardsDealtToAllPlayers() {
        for (GameListener listener : listeners) {
            listener.onCardsDealtToAllPlayers();
        }
    }

    @Override
    public void onCardsPlayed(Player player, List<Card> listCards) {
        for (GameListener listener : listeners) {
            listener.onCardsPlayed(player, listCards);
        }
    }

    @Override
    public void onFirstTrickStart() {
        for (GameListener listener : listeners) {
            listener.onFirstTrickStart();
        }
    }

    @Override
    public void onNewRoundStart(Player dealer) {
        for (GameListener listener : listeners) {
            listener.onNewRoundStart(dealer);
        }
    }

    @Override
    public void onPlayableCardsAvailable(Player player, List<Card> playableCards) {
        // dispatch event to external listeners ...
        for (GameListener listener : listeners) {
            listener.onPlayableCardsAvailable(player, playableCards);
        }
    }

    @Override
    public void onPlayerPlayCard(Player player, Card playedCard) {
        // The round records the card first; only then does afterPlayCard run. Both need a current
        // round.
        currentRound.onPlayerPlayCard(player, playedCard);
        currentRound.afterPlayCard(player, playedCard);
    }

    @Override
    public void onPlayerPlayCards(Player player, List<Card> listCards) {
        currentRound.onPlayerPlayCards(player, listCards);
        currentRound.afterPlayCards(player, listCards);
    }

    @Override
    public void onRoundCanceled() {

        // The state is set before listeners run, so they already see RoundCanceled. The next tick
        // starts a fresh round, and no result is recorded.
        currentState = GameState.RoundCanceled;

        // dispatch event to external listeners ...
        for (GameListener listener : listeners) {
            listener.onRoundCanceled();
        }
    }

    @Override
    public void onRoundFinished() {

        // determineRoundResult runs even without a current round, and its result is appended even
        // if null. The winner check and the onRoundFinished event wait for the next tick.
        currentState = GameState.RoundFinish;

        // determine result for the round
        RoundResult result = determineRoundResult();
        if (currentRound != null) {
            currentRound.result = result;
        }

        // register result into the game
        roundResults.add(result);

        // dispatch event to external listeners ...
        for (GameListener listener : listeners) {
            listener.onRoundResult(result);
        }
    }

    @Override
    public void onTrickFinished(Trick finishedTrick) {
        for (GameListener listener : listeners) {
            listener.onTrickFinished(finishedTrick);
        }
    }

    @Override
    public void pause() {
        // The counter nests, so every pause needs a matching resume(). tickPending is set only when a
        // pending start task is cancelled here, or later by tick().
        ++pauseCounter;

        // if a round in progess, then cancel its start task
        if (currentRound != null) {
            if (currentRound.startRoundTask != null && !currentRound.startRoundTask.isCancelled()) {
                tickPending = true;
                currentRound.startRoundTask.cancel(true);
            }
        }
    }

    @Override
    public void replay() {
        // Only a finished game can be replayed. reset() drops the round, so the next tick from
        // Ready builds a first round through getFirstRound().
        if (currentState != GameState.Finished) return;

        reset();
        currentState = GameState.Ready;
    }

    @Override
    public void replayLastRound() {
        // Allowed only between a round's end and the next tick, which then rolls the last result
        // back.
        if (currentState != GameState.RoundFinish) return;

        currentState = GameState.RoundReplay;
    }

    /**
     * Resets the game properties to be able to play the whole game again.
     */
    @Override
    public void reset() {

        // reset game properties
        roundResults.clear();

        if (teams != null) {
            for (Team team : teams) {
                team.resetGameProperties();
            }
        }

        if (players != null) {
            for (Player player : players) {
                player.resetGameProperties();
            }
        }

        // A null round makes newRound() call getFirstRound() instead of nextRound(). State,
        // listeners and the pause counter are left alone.
        currentRound = null;

    }

    /**
     * Continue the current round if conditions are OK for it.
     */
    @Override
    public void resume(boolean isFocused) {

        // Clamped at zero so extra resumes cannot push the count negative. Play continues only
        // when focused, with no pause left, and after a tick was actually held back.
        if (pauseCounter > 0) --pauseCounter;

        // continue the game once no pause is pending anymore
        if (isFocused && (pauseCounter == 0) && tickPending) {
            tickPending = false;
            tick();
        }

    }

    /**
     * @param optionsReader to use to determine behavior of current Game.
     */
    public void setOptionsReader(OptionsReader optionsReader) {
        // The round keeps its own reference, so a running round is updated too.
        this.optionsReader = optionsReader;
        // update current round if any
        if (currentRound != null) {
            currentRound.optionsReader = optionsReader;
        }
    }

    /**
     * @param playCardMotor card motor used by automatic players.
     */
    public void setPlayCardMotor(IACardMotor playCardMotor) {
        this.playCardMotor = playCardMotor;
        // update current round if one has started already.
        if (currentRound != null) {
            currentRound.playCardMotor = playCardMotor;
        }
    }

    /**
     * set the random generator to manage random operation in this game.
     *
     * @param randomGenerator RandomGenerator
     */
    public void setRandomGenerator(RandomGenerator randomGenerator) {
        this.randomGenerator = randomGenerator;
        if (currentRound != null) {
            currentRound.setRandomGenerator(randomGenerator);
        }
    }

    /**
     * Remove all registered listener to this game.
     */
    @Override
    public void removeAllListeners() {
        listeners.clear();
    }

    /**
     * Rollback round state depending on {@link com.valdaren.android.cards.common.model.RoundResult}
     * it is used when Replay occurs. It must be redefined by children class.
     *
     * @param roundResult to rollback.
     */
    protected abstract void rollbackRoundResult(RoundResult roundResult);

    /**
     * Sorts the cards of the specified player.
     *
     * @param player to sort.
     */
    @Override
    public void sortPlayerCards(Player player) {
        player.sortCards();
    }

    /**
     * Sort players depending on their sit and direction of play, then start the game.
     */
    @Override
    public void start() {

        // Sort players depending on the direction of play.
        players = PlayerUtil.sortPlayers(players, optionsReader.getInteger(GameOptions.directionOfPlay) == DirectionOfPlay.Clockwise);

        // initialize random generator with seed.
        randomGenerator.setSeed(seed);

        // only a game in its initial state can be started.
        if (currentState != GameState.Init) return;

        // reset properties of teams and players.
        if (teams != null) {
            // The sorting and reseeding above run on every call, even when the state check returns
            // early. The options reader and random generator must therefore be set before start().
            for (Team team : teams) {
                team.resetGameProperties();
            }
        }
        if (players != null) {
            for (Player player : players) {
                player.resetGameProperties();
            }
        }

        // Ready, then tick: this moves to Play and deals the first round, unless a pause is
        // pending.
        currentState = GameState.Ready;
        tick();

    }

    /**
     * when a round starts this method is responsible to call method depending on nature of the game.
     */
    protected void startCurrentRound() {
        // Hook for subclasses that start a round in their own way. Both newRound() and replays go
        // through it.
        currentRound.tick();
    }

    protected void startReplayRound() {

        // At least one result must exist, or get(size - 1) throws. The result is rolled back
        // before it is removed. replayRound() returns the round to use, so the listener must be
        // attached again.
        if (currentState != GameState.RoundReplay) return;

        currentState = GameState.Play;

        // Rollback the last result and replay the current round
        RoundResult roundResult = roundResults.get(roundResults.size() - 1);
        rollbackRoundResult(roundResult);
        roundResults.remove(roundResult);
        currentRound = currentRound.replayRound();
        currentRound.setListener(this);

        startCurrentRound();
    }

    @Override
    public void tick() {

        // ignore tick if paused
        if (pauseCounter > 0) {
            // Remembers the skipped tick so resume() knows to call tick() again.
            tickPending = true;
            return;
        }

        // if game ready then start first round
        if (currentState == GameState.Ready) {
            // Play is set before the round starts, so callbacks fired while it starts already see
            // Play.
            currentState = GameState.Play;
            newRound();
        }
        // if a round in progess, then let's continue
        else if (currentState == GameState.Play) {
            currentRound.tick();
        }
        // Replay round
        else if (currentState == GameState.RoundReplay) {
            startReplayRound();
        }
        // if last round finished, then start a new round if game target not reached.
        else if (currentState == GameState.RoundFinish) {

            // dispatch event to external listeners ...
            for (GameListener listener : listeners) {
                // Listeners get onRoundFinished here, one tick after onRoundResult.
                listener.onRoundFinished();
            }

            // Check if game finished, either by a solo winner or by a winning team
            Player soloPlayer = getWinner();
            // A solo winner takes precedence over a winning team. With neither, another round
            // starts.
            Team winningTeam = getWinners();

            // if player is winner then game is finished
            if (soloPlayer != null) {
                currentState = GameState.Finished;
                for (GameListener listener : listeners) {
                    listener.onGameFinished(soloPlayer);
                }
            } else if (winningTeam != null) {
                currentState = GameState.Finished;
                for (GameListener listener : listeners) {
                    listener.onGameFinished(winningTeam);
                }
            }
            // new round
            else {
                currentState = GameState.Play;
                newRound();
            }

        }
        // if round canceled, then restart the round
        else if (currentState == GameState.RoundCanceled) {
            // The cancelled round leaves no result; nextRound() builds its successor.
            currentState = GameState.Play;
            newRound();
        } else if (currentState == GameState.Finished) {
            // do nothing
        }
    }

    /**
     * Write all objects managed by GameImpl object.
     *
     * @param parcel to write the game to.
     */
    public void writeToParcel(GameParceler parcel) {

        // save attributes
        parcel.writeRound(currentRound);

        // write components having same reference
        parcel.writePlayerReferences(players);
        // GameImpl(GameParceler) reads these fields back in this exact order, so any change must
        // be made in both places.
        parcel.writeTeamReferences(teams);
        parcel.writeGameStateReference(currentState);
        parcel.writeRoundResults(roundResults);
        parcel.writeBoolean(tickPending);
        parcel.writeInt(pauseCounter);

    }

    /**
     * Starts the next round, or the first one if no round was played yet.
     */
    protected void newRound() {
        // Continues from the previous round when there is one, otherwise asks the subclass for the
        // first round.
        if (currentRound != null) {
            currentRound = currentRound.nextRound();
        } else {
            currentRound = getFirstRound();
        }
        // The listener is attached before the round starts, so its first events reach this game.
        currentRound.setListener(this);
        startCurrentRound();
    }

}
