package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * The distinct styles of a page in the order they were first added; the index names the .Sn class.
 */
public class Cache {
    private final List<Style> styles = new ArrayList<Style>();

    public final void add(Style style) {
        // contains uses Style.equals, so equal styles share one index and one class.
        if (!styles.contains(style))
            styles.add(style);
    }

    public final int indexOf(Style style) {
        return styles.indexOf(style);
    }

    public final List<Style> getStyles() {
        return styles;
    }

    public final void clear() {
        // After clearing, indexes start again at 0 for the next page.
        styles.clear();
    }
}
