/*
 * Lets a view be told to empty the content it shows.
 */
package com.valdaren.android.cards.common.view;

public interface ContentClearable {
    public void clearContent();
}
