/*
 * Presents a filtered view of another dictionary. init scans the underlying words, starting at the
 * prefix position when getPrefix returns a non-empty prefix. It keeps the underlying indices of up
 * to CACHE_SIZE words that match() accepts, in ascending order, in cache. The IDictionary methods
 * then map filtered positions to underlying indices through that cache. Subclasses supply match
 * and wordFound, and a false from wordFound stops the scan. init must run before any lookup,
 * because count, cache and hasMore are set only there.
 */
package com.evrivo.engine;

public abstract class FilteredDictionary implements IDictionary, IFilteredDictionary {

    public static final int CACHE_SIZE = 256;

    private static final int MAX_SEARCH_INTERVAL = 100;
    /**
     * TOLERANCE is 256 / 4 = 64, so with a prefix the scan gives up at the 65th scanned word that
     * does not start with it.
     */
    private static final int TOLERANCE = CACHE_SIZE / 4;

    /**
     * Holds underlying indices in ascending order, because i only grows during the scan;
     * findIndex's binary search depends on that order.
     */
    private int[] cache = new int[CACHE_SIZE];
    protected IDictionary dict;
    protected sldStr str;

    private boolean hasPrefix;
    private int count;
    private boolean hasMore;

    public FilteredDictionary(IDictionary dict) {

        this.dict = dict;
        this.str = dict.getStringManager();
    }

    protected void init() throws sldExceptionResource, sldExceptionInternal {

         int tolerance = TOLERANCE;
         int found = 0;
         int total = dict.getInfo().getNumberOfWords();

         char[] prefix = getPrefix();
         hasPrefix = prefix != null && prefix.length > 0;
         // With a prefix, the scan starts at whatever index the underlying dictionary returns for
         // the prefix text; without one it starts at 0.
         int i = hasPrefix
             ? dict.getWordByText(prefix)
             : 0;

         for (; found < CACHE_SIZE && i < total; i++) {
             char[] word = dict.getWordCharsByIndex(i, 0);
             if (skip(prefix, word)) {
                 // Words that do not start with the prefix still cost tolerance even after matches
                 // have been found; tolerance is never reset.
                 if (--tolerance < 0) {
                     break;
                 } else {
                     continue;
                 }
             }

             char[] plain;
             // Stress marks are stripped before matching so match sees the plain spelling; word is
             // left untouched.
             if (str.isUnicodeDict() && str.hasStress(word)) {
                 plain = new char[word.length];
                 str.removeStressSymbols(word, plain);
             } else {
                 plain = word;
             }
             if (match(plain)) {
                 if(found < cache.length) {
                     cache[found] = i;
                 }
                 ++found;
                 // wordFound receives the plain spelling and the underlying index; returning false
                 // ends the scan with the hits collected so far.
                 if (!wordFound(plain, i)) {
                     break;
                 }
                 try {
                     // Yields to other threads after each hit; an interrupt is turned into
                     // sldExceptionInternal 517.
                     Thread.sleep(0L);
                 } catch (InterruptedException e) {
                     throw new sldExceptionInternal(517);
                 }
             }
             // timeslicing
             if ((i % MAX_SEARCH_INTERVAL) == 0 && !wordFound(null, i)) {
                 // At every 100th underlying index (0, 100, 200, ...), wordFound is polled with a
                 // null word so the subclass can cancel a long scan even when nothing matches.
                 break;
             }
         }
         count = found;
         // True only when the cache filled up and underlying words remain, e.g. 256 hits found
         // with i still below total.
         hasMore = i < total && found >= CACHE_SIZE;
     }

    private boolean skip(char[] prefix, char[] word) {
        return hasPrefix && !(str.startsWith(word, prefix));
    }

    protected int search(int realIndex) throws sldExceptionResource, sldExceptionInternal {
        int index = findIndex(realIndex);
        // findIndex returns a negative insertion point when the index is not cached; all such
        // results collapse to -1.
        if(index < 0) {
            index = -1;
        }

        return index;
    }
    
    // IDictionary

    public char[] getWordCharsByIndex(int index, int reverse) throws sldExceptionResource, sldExceptionInternal {
        // Only the upper bound is checked here; a negative index fails on the cache access
        // instead.
        if (index >= count) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return dict.getWordCharsByIndex(cache[index], reverse);
    }

    public IDictionaryInfo getInfo() {
        return new IDictionaryInfo() {
            private IDictionaryInfo info = dict.getInfo();

            public int getDictID() {
                return info.getDictID();
            }

            public int getLanguageCode() {
                return info.getLanguageCode();
            }

            public int getNumberOfWords() {
                // Reports the number of cached hits, not the size of the underlying dictionary.
                return count;
            }

            public int getPairLanguageCode() {
                return info.getPairLanguageCode();
            }

            public String getText(int LanguageCode, int TextCode) {
                return info.getText(LanguageCode, TextCode);
            }
        };
    }

    public sldStr getStringManager() {
        return dict.getStringManager();
    }

    public int getWordByText(char[] word) throws sldExceptionResource, sldExceptionInternal {
        // Looks the word up in the underlying dictionary, then maps that index to a filtered
        // position, giving -1 if it is not among the cached hits.
        return search(dict.getWordByText(word));
    }


    public abstract boolean match(char[] word);

    public abstract boolean wordFound(char[] word, int index);



    //search functionality
    private int findIndex(int key) {
        // Binary search over cache[0..count-1]. With cache {3, 7, 12}, key 7 returns 1. Key 8
        // moves low to 2, then high to 1, and returns -2 - 1 = -3. An empty cache returns -1.
        int low = 0;
        int high = count-1;
        int mid = 0;

        while (low <= high) {
            mid = (low + high) >>> 1;
            int midVal = cache[mid];

            if (midVal == key) {
                return mid;
            } else if (midVal > key) {
                high = mid - 1;
            } else {
                low = ++mid;
            }
        }
        return -mid - 1;
    }

    protected char[] getPrefix() {
        // Default: no prefix, so the scan starts at 0 and skip() never rejects a word.
        return null;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public int getOriginalWordId(int id) {
        // id is not checked against count, so positions past the last hit return stale or zero
        // entries.
        return cache[id];
    }

}
