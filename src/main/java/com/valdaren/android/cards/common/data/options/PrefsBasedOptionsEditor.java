/*
 * Persists an in-memory Options object to Android SharedPreferences, using each declared option's
 * name as its preference key. load copies stored values into Options, falling back to the model
 * default for booleans and integers, and save writes every declared option back in a single
 * commit. Reads, writes and model access go to the wrapped Options in between, so changes stay in
 * memory until save is called.
 */
package com.valdaren.android.cards.common.data.options;

import android.content.SharedPreferences;

import com.valdaren.android.cards.common.model.options.OptionModel;
import com.valdaren.android.cards.common.model.options.Options;
import com.valdaren.android.cards.common.model.options.OptionsModelReader;

public class PrefsBasedOptionsEditor implements OptionsEditor {
    private final SharedPreferences prefs;
    private final Options options;

    public PrefsBasedOptionsEditor(SharedPreferences prefs, Options options) {
        this.prefs = prefs;
        this.options = options;
    }

    @Override
    public void load() {
        // Only options declared in the model are read; other keys in the preferences are ignored.
        for (OptionModel optionModel : options.getModel().getDeclaredOptions()) {
            String optionName = optionModel.getName();
            switch (optionModel.getType()) {
                case BOOLEAN:
                    // The default is unboxed for getBoolean, so a boolean option needs a non-null
                    // Boolean default; the INTEGER case likewise needs a non-null Integer default.
                    options.setBoolean(optionName, prefs.getBoolean(optionName, (Boolean) optionModel.getDefaultValue()));
                    break;
                case INTEGER:
                    options.setInteger(optionName, prefs.getInt(optionName, (Integer) optionModel.getDefaultValue()));
                    break;
                case STRING:
                    // Strings have no fallback: a key absent from the preferences leaves the
                    // current string in Options untouched, which pairs with save removing strings
                    // equal to their default.
                    String prefValue = prefs.getString(optionName, null);
                    if (prefValue != null) {
                        options.setString(optionName, prefValue);
                    }
                    break;
            }
        }
    }

    @Override
    public void save() {
        // Every put and remove goes into this one editor and takes effect together at commit.
        SharedPreferences.Editor editor = prefs.edit();
        for (OptionModel optionModel : options.getModel().getDeclaredOptions()) {
            String optionName = optionModel.getName();
            switch (optionModel.getType()) {
                case BOOLEAN:
                    // putBoolean and putInt take primitives, so the Options value for a boolean or
                    // integer option must not be null here.
                    editor.putBoolean(optionName, options.getBoolean(optionName));
                    break;
                case INTEGER:
                    editor.putInt(optionName, options.getInteger(optionName));
                    break;
                case STRING:
                    String value = options.getString(optionName);
                    // Only strings that differ from the model default are written; a string back
                    // at its default drops the one stored before.
                    if (!optionModel.getDefaultValue().equals(value)) {
                        editor.putString(optionName, value);
                    } else {
                        editor.remove(optionName);
                    }
                    break;
            }
        }
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    @Override
    public Boolean getBoolean(String key) {
        return options.getBoolean(key);
    }

    @Override
    public Integer getInteger(String key) {
        return options.getInteger(key);
    }

    @Override
    public OptionsModelReader getModel() {
        return options.getModel();
    }

    @Override
    public String getString(String key) {
        return options.getString(key);
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        options.setBoolean(key, value);
    }

    @Override
    public void setInteger(String key, Integer value) {
        options.setInteger(key, value);
    }

    @Override
    public void setString(String key, String value) {
        options.setString(key, value);
    }

}
