package com.evrivo.engine;

/**
 * Gets the two strings and the result of a comparison; what it returns becomes the result.
 */
public interface sldCompareListener {
    /**
     * Return result unchanged to keep the comparison's own outcome.
     */
    int onCompare(char[] str1, char[] str2, int result);
}
