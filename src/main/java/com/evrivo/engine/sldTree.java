package com.evrivo.engine;

/**
 * A block style of the base ("STYL"); the engine passes one object per style.
 */
public class sldTree {
    /** 0 text, 1 phonetic, 2 link (the text is the headword it points to), 3 table start, 4 table row, 5 table cell, 6 table end */
    public int type;
    /** 0 headword, 1 dictionary info, 2 translation, 3 example, 4 label, 5 phonetics, 6 cross reference; 11 morphology */
    public int style;
    /** 0xRRGGBB */
    public int color;
    /** 1 bold, 2 italic */
    public int flags;
    /** 0 normal, 1 large, 2 small */
    public int size;
    /** 0 baseline, 1 sub, 2 super */
    public int verticalAlign;
    /**
     * Underline is not one of the flags values; it is carried here on its own.
     */
    public boolean underline;
    public boolean visible;
}
