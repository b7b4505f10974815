/*
 * Binds one subsection's declared model, display view model, storage preferences name and stat
 * store, with an editor attached later through setEditor. Identity rests on the name alone,
 * because equals and hashCode ignore every other field.
 */
package com.valdaren.android.cards.common.model.stats;

import com.valdaren.android.cards.common.data.stats.StatsEditor;

public class StatsSubSection {

    public final String name;

    public final int titleResId;

    public final StatsModel model;

    public final String prefsName;

    public final Stats stats;

    public final StatsViewModel viewModel;

    /**
     * Mutable and not set by the constructor, so it stays null until setEditor is called.
     */
    public StatsEditor editor;

    public StatsSubSection(String name, int titleResId, StatsModel model,
                           StatsViewModel viewModel, String prefsName, Stats stats) {
        super();
        this.name = name;
        this.titleResId = titleResId;
        this.model = model;
        this.viewModel = viewModel;
        this.prefsName = prefsName;
        this.stats = stats;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        StatsSubSection other = (StatsSubSection) obj;
        // Two subsections with equal names, or with both names null, compare equal even when their
        // stats or models differ.
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Matches equals by hashing only the name: a null name gives 31, otherwise 31 plus the
        // name's hash.
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    public void setEditor(StatsEditor editor) {
        this.editor = editor;
    }
}
