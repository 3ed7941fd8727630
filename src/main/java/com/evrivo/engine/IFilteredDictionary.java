/*
 * Maps a filtered view's entry index to its underlying dictionary index.
 */
package com.evrivo.engine;

public interface IFilteredDictionary {

    int getOriginalWordId(int id);
}
