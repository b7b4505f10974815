/*
 * Ordered list of stat label and computer pairs for one subsection's display.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatsViewModel {

    private final List<StatViewModel> viewModels = new ArrayList<>();

    public StatsViewModel() {
        super();
    }

    public void add(int labelResId, StatComputer<? extends StatResult> computer) {
        viewModels.add(new StatViewModel(labelResId, computer));
    }

    public List<StatViewModel> getViewModels() {
        // Returns a read-only view, so callers cannot modify it yet still see entries added
        // afterwards.
        return Collections.unmodifiableList(viewModels);
    }
}
