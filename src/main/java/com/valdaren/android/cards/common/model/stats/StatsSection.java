/*
 * Top-level stats group holding a name, icon and title resource ids, and an ordered list of
 * subsections looked up by name.
 */
package com.valdaren.android.cards.common.model.stats;

import java.util.ArrayList;
import java.util.List;

public class StatsSection {

    public final String name;

    public final int iconResId;

    public final int titleResId;

    public final List<StatsSubSection> subSections = new ArrayList<>(3);

    public StatsSection(String name, int iconResId, int titleResId) {
        super();
        this.name = name;
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

    public StatsSubSection getSubSectionByName(String subSectionName) {
        // Linear search returning the first subsection with that name, or null; addSubSection
        // allows duplicates, and a subsection with a null name would throw here.
        for (StatsSubSection s : subSections) {
            if (s.name.equals(subSectionName)) {
                return s;
            }
        }
        return null;
    }

    public void addSubSection(StatsSubSection subSection) {
        subSections.add(subSection);
    }

}
