package com.evrivo.engine;

/**
 * Gets an article block by block: tree is the block's style, str its 0-terminated text,
 * resultCount the number of blocks and index the block's position; false stops the walk. A locked
 * entry instead reaches the last listener once with (info, null, null, 0, 0).
 */
public interface sldTranslatorListener {
    /**
     * Listeners must handle the locked-entry call, where tree and str are null, before reading a
     * style or text.
     */
    boolean translate(sldInfo info, sldTree tree, char[] str, int resultCount, int index);
}
