/*
 * Holds the string keys under which game options are looked up, for example through an
 * OptionsReader, covering display, player names per seat, dealing, AI level, speed, language, play
 * direction and scores. GameImpl.start reads the directionOfPlay key to order the players before
 * the first round.
 */
package com.valdaren.android.cards.common.model;

/**
 * Keys of the game options.
 */
public class GameOptions {

    // options about Game UI
    public static final String cardStyle = "styleOfCards";
    public static final String fullscreen = "fullscreen";
    public static final String animateCardDeal = "animateCardDeal";
    public static final String scoreMaxInGame = "scoreMaxInGame";
    // options about players names
    public static final String eastPlayerName = "east_player_name";
    public static final String northPlayerName = "north_player_name";
    public static final String westPlayerName = "west_player_name";
    public static final String southPlayerName = "south_player_name";
    public static final String northEastPlayerName = "north_east_player_name";
    public static final String northWestPlayerName = "north_west_player_name";
    public static final String southEastPlayerName = "south_east_player_name";
    public static final String southWestPlayerName = "south_west_player_name";
    public static final String shuffleDeckBetweenRounds = "shuffleDeckBetweenRounds";
    public static final String iaLevel = "iaLevel";
    public static final String gameSpeed = "game_speed";
    public static final String language = "language";
    /**
     * GameImpl.start reads this key with getInteger and sorts players as clockwise only when the
     * value equals DirectionOfPlay.Clockwise, passing false for any other value.
     */
    public static final String directionOfPlay = "directionOfPlay";
    public static final String displayScores = "displayScores";

    /**
     * The private constructor keeps the class a holder of constants that code outside it cannot
     * instantiate.
     */
    private GameOptions() {
    }
}
