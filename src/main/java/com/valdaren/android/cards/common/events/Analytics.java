/*
 * Static gateway to Flurry analytics: init reads the app key from resources and builds the agent,
 * and every other call becomes a no-op when that key is empty or init has not run. Callers share
 * the event name constants, params packs alternating key and value strings into a map, and
 * logEvent, startTimedEvent and endTimedEvent hand events to FlurryAgent. init must run before the
 * session and event calls for anything to be recorded.
 */
package com.valdaren.android.cards.common.events;

import android.content.Context;

import com.valdaren.android.cards.common.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class Analytics {

    public static final String OPTIONS = "options";
    public static final String OPTION_SET = "option_set";

    public static final String STATS = "stats";

    public static final String RULES = "rules";

    public static final String CATALOG_VIEW = "catalog_view";
    public static final String CATALOG_CLICK = "catalog_click";

    public static final String GAME_START = "game_start";
    public static final String GAME_END = "game_end";
    public static final String ROUND_START = "round_start";
    public static final String ROUND_END = "round_end";
    public static final String ROUND_REPLAY = "round_replay";

    public static final String RATE = "rate";
    public static final String UNEXPECTED = "unexpected";

    public static final String ANNOUNCEMENT_VIEW = "announcement_view";
    public static final String ANNOUNCEMENT_CLICK = "announcement_click";


    /**
     * Null means analytics is off; every session and event method checks it first.
     */
    private static String flurryAppKey = null;

    /**
     * Handed to the Flurry builder in milliseconds: 1000 * 30 = 30000.
     */
    private static final long SESSION_TIMEOUT = 1000 * 30; //30 seconds before a session is closed and a new one is created

    /**
     * Creates a list of parameters for an event from a variadic list of Strings
     * @param args Even number of String, first the key of the parameter, and the value right after
     * @return The HashMap to be used as an event parameter
     */
    public static HashMap<String, String> params(String... args) {
        // Null or empty input returns null rather than an empty map, which logEvent treats as no
        // parameters. For ("mode", "easy", "level", "3") the loop puts mode=easy then level=3; a
        // repeated key keeps its last value, and an odd count reads past the array end on the last
        // key and throws.
        HashMap<String, String> hash = null;
        if (args != null && args.length != 0) {
            hash = new HashMap<String, String>();
            for (int i = 0; i < args.length; i += 2) {
                hash.put(args[i], args[i + 1]);
            }
        }
        return hash;
    }

    public static void init(Context ctx) {
        flurryAppKey = ctx.getString(R.string.flurry_app_key);
        // An empty key string in resources leaves analytics off and the agent is never built.
        if ("".equals(flurryAppKey)) {
            flurryAppKey = null;
        } else {
            new FlurryAgent.Builder()
                    .withContinueSessionMillis(SESSION_TIMEOUT)
                    .build(ctx, flurryAppKey);
        }
    }


    public static void onStartSession(Context ctx) {
        if (flurryAppKey == null) {
            return;
        }
        FlurryAgent.onStartSession(ctx);
    }

    public static void onEndSession(Context ctx) {
        if (flurryAppKey == null) {
            return;
        }
        FlurryAgent.onEndSession(ctx);
    }

    public static void logEvent(String eventId, HashMap<String, String> parameters) {
        if (flurryAppKey == null) {
            return;
        }
        // A null or empty map logs the bare event id.
        if (parameters != null && parameters.size() != 0) {
            FlurryAgent.logEvent(eventId, parameters);
        } else {
            FlurryAgent.logEvent(eventId);
        }
    }

    public static void endTimedEvent(String eventId, HashMap<String, String> parameters) {
        if (flurryAppKey == null) {
            return;
        }
        // Unlike logEvent, the parameters are passed through without a null or empty check.
        FlurryAgent.endTimedEvent(eventId, parameters);
    }

	public static void startTimedEvent(String eventId, HashMap<String, String> parameters) {
        if (flurryAppKey == null) {
            return;
        }
        // The true flag logs a timed event, which endTimedEvent later closes by the same event id.
        FlurryAgent.logEvent(eventId, parameters, true);
	}
}
