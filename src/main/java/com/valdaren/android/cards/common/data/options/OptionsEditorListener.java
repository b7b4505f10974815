/*
 * ListenableOptionsEditor calls these only when the old and new values differ, and either value
 * may be null there.
 */
package com.valdaren.android.cards.common.data.options;

/**
 * Listener to be notified of options changes.
 */
public interface OptionsEditorListener {
    void onBooleanOptionChanged(String key, Boolean oldValue, Boolean newValue);

    void onIntegerOptionChanged(String key, Integer oldValue, Integer newValue);

    void onStringOptionChanged(String key, String oldValue, String newValue);
}
