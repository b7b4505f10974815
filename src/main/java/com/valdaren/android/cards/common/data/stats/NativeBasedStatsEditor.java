/*
 * Backs stats with native code: load, save, reset and unload each map onto one Native call, with
 * load naming the file to read. Reads and model access go to the wrapped Stats object, while set
 * and add always throw UnsupportedOperationException, so stat values change only on the native
 * side.
 */
package com.valdaren.android.cards.common.data.stats;

import com.valdaren.android.cards.common.app.Native;
import com.valdaren.android.cards.common.model.stats.Stats;
import com.valdaren.android.cards.common.model.stats.StatsModelReader;

public class NativeBasedStatsEditor implements StatsEditor {
    private final Stats stats;
    private final String fileName;

    /**
     * fileName is used only by load; the native save takes no name.
     */
    public NativeBasedStatsEditor(String fileName, Stats stats) {
        this.stats = stats;
        this.fileName = fileName;
    }

    @Override
    public void add(String type, Long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long get(String type) {
        return stats.get(type);
    }

    @Override
    public StatsModelReader getModel() {
        return stats.getModel();
    }

    @Override
    public void load() {
        Native.statsload(fileName);
    }

    @Override
    public void reset() {
        Native.statsreset();
    }

    @Override
    public void save() {
        Native.statssave();
    }

    @Override
    public void set(String type, Long value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unload() {
        Native.statsunload();
    }
}
