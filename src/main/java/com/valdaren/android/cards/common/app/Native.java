/*
 * Static entry points for game, option and statistics operations, grouped by name prefix (gam,
 * opt, sopt, stats). In this code each method has an empty body or returns a fixed value, false, 0
 * or null, and enabled starts false. The private motion, reshape, ping and draw methods also
 * return fixed values.
 */
package com.valdaren.android.cards.common.app;

import android.content.res.AssetManager;

public class Native {

    public static boolean enabled = false;

    public static void init(AssetManager assets, String storagePath, String language) {

    }

    public static boolean gamexists() {
        return false;
    }

    public static int gamestate() {
        return 0;
    }

    public static boolean gameended() {
        return false;
    }

    public static void gamforget() {

    }

    public static void optload() {

    }

    public static void optsave() {

    }

    public static void optset(int optId, int value) {

    }

    public static int optget(int optId) {
        return 0;
    }

    public static void soptset(int optId, String value) {

    }

    public static String soptget(int optId) {
        return null;
    }

    public static void statsload(String path) {

    }

    public static void statssave() {

    }

    public static void statsunload() {

    }

    public static long statvalue(int id) {
        return 0;
    }

    public static void statsreset() {

    }

    private static int motion(int x, int y, int state) {
        return 0;
    }

    private static void reshape(int width, int height) {

    }

    private static String ping() {
        return null;
    }

    private static int draw() {
        return 0;
    }

}
