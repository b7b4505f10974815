/*
 * Holds a help document as a title plus an ordered list of sections, each section carrying an icon
 * resource id, a full title, a short title and text content. All fields are final and set once in
 * the constructors.
 */
package com.valdaren.android.cards.common.model;

import java.util.List;

public class Readme {

    public final String title;

    public final List<Section> sections;

    public Readme( String title, List<Section> sections ) {

        this.title = title;
        this.sections = sections;
    }

    public static class Section {

        public final int iconResId;

        public final String title;

        public final String shortTitle;

        public final String content;

        public Section( int iconResId, String title, String shortTitle, String content ) {

            this.iconResId = iconResId;
            this.title = title;
            this.shortTitle = shortTitle;
            this.content = content;
        }
    }
}
