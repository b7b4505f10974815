/*
 * Wraps another OptionsEditor and forwards every call to it, adding change notification to the
 * three setters. Each setter reads the current value from the wrapped editor, writes the new one,
 * then calls each registered listener in the order added, but only when old and new values differ
 * under null-aware equality. Reads, model access, load and save pass straight through without
 * notifying, so values replaced by load reach no listener.
 */
package com.valdaren.android.cards.common.data.options;

import com.valdaren.android.cards.common.model.options.OptionsModelReader;

import java.util.ArrayList;
import java.util.List;

public class ListenableOptionsEditor implements OptionsEditor {
    private final OptionsEditor baseOptionsEditor;
    private final List<OptionsEditorListener> listeners;

    public ListenableOptionsEditor(OptionsEditor baseOptionsEditor, OptionsEditorListener listener) {
        this.baseOptionsEditor = baseOptionsEditor;
        this.listeners = new ArrayList<>();
        // The constructor's listener is registered first, ahead of any added later through
        // addListener.
        addListener(listener);
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        // The old value must be read before the write; reading it afterwards would always equal
        // the new value and no listener would fire.
        Boolean oldValue = baseOptionsEditor.getBoolean(key);
        baseOptionsEditor.setBoolean(key, value);
        if (changed(oldValue, value)) {
            for (OptionsEditorListener listener : listeners) {
                listener.onBooleanOptionChanged(key, oldValue, value);
            }
        }
    }

    @Override
    public void setInteger(String key, Integer value) {
        Integer oldValue = baseOptionsEditor.getInteger(key);
        baseOptionsEditor.setInteger(key, value);
        if (changed(oldValue, value)) {
            for (OptionsEditorListener listener : listeners) {
                listener.onIntegerOptionChanged(key, oldValue, value);
            }
        }
    }


    @Override
    public void setString(String key, String value) {
        String oldValue = baseOptionsEditor.getString(key);
        baseOptionsEditor.setString(key, value);
        if (changed(oldValue, value)) {
            for (OptionsEditorListener listener : listeners) {
                listener.onStringOptionChanged(key, oldValue, value);
            }
        }
    }

    /**
     * Null-aware inequality: two nulls count as unchanged, null against any value counts as
     * changed, and otherwise equals decides; for example 3 and 3 give false, while null and false
     * give true.
     */
    private static boolean changed(Object o1, Object o2) {
        if (o1 == null) {
            return o2 != null;
        }
        if (o2 == null) {
            return true;
        }
        return !o1.equals(o2);
    }

    public void addListener(OptionsEditorListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public Boolean getBoolean(String key) {
        return baseOptionsEditor.getBoolean(key);
    }

    @Override
    public Integer getInteger(String key) {
        return baseOptionsEditor.getInteger(key);
    }

    @Override
    public OptionsModelReader getModel() {
        return baseOptionsEditor.getModel();
    }

    @Override
    public String getString(String key) {
        return baseOptionsEditor.getString(key);
    }

    @Override
    public void load() {
        baseOptionsEditor.load();
    }

    /**
     * Removes only the first matching entry, so a listener added twice is called twice per change
     * until it is removed twice.
     */
    public void removeListener(OptionsEditorListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void save() {
        baseOptionsEditor.save();
    }
}
