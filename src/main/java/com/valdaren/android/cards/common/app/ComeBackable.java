package com.valdaren.android.cards.common.app;

/**
 * Returns to game
 */
public interface ComeBackable {
    /**
     * Called once an interstitial or in-house ad closes, returning the game to idle.
     */
    void onComeBack();
}
