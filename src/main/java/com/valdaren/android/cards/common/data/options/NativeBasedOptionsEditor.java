/*
 * Keeps option values on the native side and reaches them through Native calls keyed by each
 * option's native id, which the options model looks up from the option key. Booleans travel as the
 * integers 1 and 0, and load and save only trigger the native option load and save.
 */
package com.valdaren.android.cards.common.data.options;

import com.valdaren.android.cards.common.app.Native;
import com.valdaren.android.cards.common.model.CardStyle;
import com.valdaren.android.cards.common.model.options.OptionsModelReader;

public class NativeBasedOptionsEditor implements OptionsEditor {
    private final OptionsModelReader optionsModel;

    public NativeBasedOptionsEditor(OptionsModelReader optionsModel) {
        this.optionsModel = optionsModel;
    }

    @Override
    public String getString(String key) {
        // The "styleOfCards" key never reaches native code and always reads as the French card
        // style.
        if ("styleOfCards".equals(key)) {
            return CardStyle.French.toString();
        }
        return Native.soptget(optionsModel.getOptionModel(key).getNativeId());
    }

    @Override
    public Boolean getBoolean(String key) {
        // Only the native value 1 reads as true; 0 and every other integer read as false.
        return Native.optget(optionsModel.getOptionModel(key).getNativeId()) == 1;
    }

    @Override
    public Integer getInteger(String key) {
        return Native.optget(optionsModel.getOptionModel(key).getNativeId());
    }

    @Override
    public OptionsModelReader getModel() {
        return optionsModel;
    }

    @Override
    public void load() {
        Native.optload();
    }

    @Override
    public void save() {
        Native.optsave();
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        // true is stored as 1 and false as 0; a null Boolean fails here on unboxing.
        Native.optset(optionsModel.getOptionModel(key).getNativeId(), value ? 1 : 0);
    }

    @Override
    public void setInteger(String key, Integer value) {
        Native.optset(optionsModel.getOptionModel(key).getNativeId(), value);
    }

    @Override
    public void setString(String key, String value) {
        Native.soptset(optionsModel.getOptionModel(key).getNativeId(), value);
    }
}
