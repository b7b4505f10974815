package com.valdaren.android.cards.common.app;

/**
 * Lets a fragment handle a back press itself; false means it did not.
 */
public interface OnBackPressedListener {

    /**
     * Called when back button pressed
     *
     * @return true if back button press has been understood, false if action is not supported for this fragment.
     */
    public boolean onBackPressed();

}
