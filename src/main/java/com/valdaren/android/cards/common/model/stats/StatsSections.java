/*
 * Ordered container of stats sections with lookup by section name.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.ArrayList;
import java.util.List;

public class StatsSections {

    public final List<StatsSection> sections = new ArrayList<>(3);

    public StatsSection getSectionByName(String sectionName) {
        // Returns the first section whose name equals sectionName, or null when none match; a
        // section with a null name throws here.
        for (StatsSection s : sections) {
            if (s.name.equals(sectionName)) {
                return s;
            }
        }
        return null;
    }

    public void addSection(StatsSection section) {
        sections.add(section);
    }

}
