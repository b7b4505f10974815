package com.valdaren.android.cards.common.app;

/**
 * Receives the runnable that performs going back, before it runs.
 */
public interface OnBeforeGoingBackListener {

    /**
     * Called before going back.
     *
     * @param r the runnable to execute
     */
    public void onBeforeGoingBack(Runnable r);

}
