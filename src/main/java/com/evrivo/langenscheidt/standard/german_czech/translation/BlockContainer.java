/*
 * Keeps an article's blocks in arrival order, linking each new block after the last; clear forgets
 * all of them at once.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation;

import com.evrivo.engine.sldTree;

import java.util.Arrays;

/**
 * The blocks of one article as a doubly linked list.
 */
public class BlockContainer {
    private TranslationStyledBlock first, last;
    private int count;

    /**
     * Takes the text up to its 0 terminator (or its end).
     */
    public final TranslationStyledBlock add(sldTree tree, char[] text, int color) {
        int length = 0;
        while (length < text.length && text[length] != 0)
            length++;
        // Only the characters before the terminator are copied: {'a','b',0,'x'} gives a block with
        // text "ab" and length 2.
        TranslationStyledBlock block = new TranslationStyledBlock(tree, Arrays.copyOf(text, length), color);
        if (last == null) {
            first = block;
        } else {
            last.next = block;
            block.prev = last;
        }
        last = block;
        count++;
        return block;
    }

    public final TranslationStyledBlock getFirst() {
        return first;
    }

    public final int getCount() {
        return count;
    }

    public final void clear() {
        // Only the container's own references are dropped; blocks already handed out keep their
        // prev and next links.
        first = null;
        last = null;
        count = 0;
    }
}
