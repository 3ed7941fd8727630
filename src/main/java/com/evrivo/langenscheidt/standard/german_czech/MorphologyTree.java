package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.engine.sldTree;

/**
 * Text style 11 for the morphology blocks: the word and label tree bold dark blue, the form-names
 * tree italic grey.
 */
public class MorphologyTree extends sldTree {

    /**
     * True gives the form-names style (grey), false the word and label style (dark blue).
     */
    public MorphologyTree(boolean form) {
        style = 11;
        visible = true;
        color = form ? 0x808080 : 0x000080;
        flags = form ? 2 : 1;
    }
}
