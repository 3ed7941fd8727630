/*
 * Wraps one engine tree node as a block: its kind, a copy of the node's look as a Style, its text
 * and length, its semantic number, its visibility and links to its neighbours. Style turns that
 * look into a CSS rule body and compares by value, so equal looks can serve as one key.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation;

import com.evrivo.engine.sldTree;

/**
 * One block of an article: its text and the look of the style tree it came with.
 */
public class TranslationStyledBlock {

    /**
     * Ordinal == sldTree.type.
     */
    public enum StyledBlockType {
        BlockTypeText, BlockTypePhonetic, BlockTypeLink, BlockTypeTableStart, BlockTypeTableRow,
        BlockTypeTableCell, BlockTypeTableEnd
    }

    public static class Style {
        private int color;
        private int flags;
        private int size;
        private int verticalAlign;
        private boolean underline;

        public Style(sldTree tree) {
            color = tree.color;
            flags = tree.flags;
            size = tree.size;
            verticalAlign = tree.verticalAlign;
            underline = tree.underline;
        }

        public final int getColor() {
            return color;
        }

        public final int getFlags() {
            return flags;
        }

        public final int getSize() {
            return size;
        }

        public final int getVerticalAlign() {
            return verticalAlign;
        }

        public final boolean isUnderline() {
            return underline;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Style))
                return false;
            Style s = (Style) o;
            // Two styles are equal when all five fields agree, which lets identical looks share
            // one entry in hashed maps and sets.
            return color == s.color && flags == s.flags && size == s.size
                    && verticalAlign == s.verticalAlign && underline == s.underline;
        }

        @Override
        public int hashCode() {
            // Agrees with equals: it mixes the same five fields, with underline as the lowest bit.
            return ((((color * 31) + flags) * 31 + size) * 31 + verticalAlign) * 2 + (underline ? 1 : 0);
        }

        /**
         * The CSS rule body, e.g. "{color:#1a2b3c;font-weight:bold;font-size:80%;}".
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("{color:#");
            // Only the low 24 bits are printed, so a top byte is dropped: 0xff1a2b3c gives
            // "1a2b3c", and 0xff gives "0000ff".
            sb.append(String.format("%06x", color & 0xffffff)).append(';');
            // Flag value 1 adds bold and value 2 adds italic, so flags 3 adds both. Size 1
            // enlarges and size 2 shrinks; any other size or alignment adds nothing.
            if ((flags & 1) != 0)
                sb.append("font-weight:bold;");
            if ((flags & 2) != 0)
                sb.append("font-style:italic;");
            if (size == 1)
                sb.append("font-size:125%;");
            else if (size == 2)
                sb.append("font-size:80%;");
            if (verticalAlign == 1)
                sb.append("vertical-align:sub;");
            else if (verticalAlign == 2)
                sb.append("vertical-align:super;");
            if (underline)
                sb.append("text-decoration:underline;");
            // Color 0x336699 with flags 2 and verticalAlign 2 gives
            // "{color:#336699;font-style:italic;vertical-align:super;}".
            return sb.append('}').toString();
        }
    }

    public StyledBlockType type;
    public Style style;
    public char[] text;
    public int textLength;
    /**
     * The tree's semantic style number (0 headword, 1 info, 4 label, 11 morphology...).
     */
    public int color;
    public boolean visible;
    public TranslationStyledBlock prev, next;

    TranslationStyledBlock(sldTree tree, char[] blockText, int blockColor) {
        // tree.type picks the enum constant by position, so it must lie in 0..6;
        // BlockTypeTableStart, for instance, is 3.
        type = StyledBlockType.values()[tree.type];
        style = new Style(tree);
        text = blockText;
        textLength = blockText.length;
        color = blockColor;
        visible = tree.visible;
    }
}
