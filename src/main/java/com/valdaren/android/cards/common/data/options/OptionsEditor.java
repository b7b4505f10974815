/*
 * Adds loading from and saving to a backing store on top of readable and writable Options.
 */
package com.valdaren.android.cards.common.data.options;

import com.valdaren.android.cards.common.model.options.Options;

public interface OptionsEditor extends Options {
    void load();
    void save();
}
