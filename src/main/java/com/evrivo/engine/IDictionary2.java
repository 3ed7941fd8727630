package com.evrivo.engine;

/**
 * TopFuzzyFilter checks this with instanceof before splitting words for distance.
 */
public interface IDictionary2 extends IDictionary {

    /**
     * True when words are stored as two tab-separated parts.
     */
    boolean hasSearchIndex();
}
