/*
 * Builds a dictionary view of at most maxCount words. Each kept word is within distance of the
 * given pattern, as measured by sldStr.getDistance. Words are ordered by distance, then by
 * underlying index. The constructor copies the pattern and runs init, which scans every underlying
 * word once, sorts indices into per-distance buckets, and trims the farthest buckets whenever the
 * total exceeds maxCount. The IDictionary methods then map filtered positions to the underlying
 * indices stored in words.
 */
package com.evrivo.engine;

import java.util.Vector;

public class TopFuzzyFilter implements IDictionary, IFilteredDictionary {
    private IDictionary dict;
	private int distance;
	private int maxCount;
	private char[] pattern;
	private Vector words;
    private sldStr str;
    private boolean eastern;
	
	public TopFuzzyFilter(IDictionary dict, char[] word, int distance, int maxCount)  throws sldExceptionResource, sldExceptionInternal{
        this.dict = dict;
        // Dictionaries exposing a search index are compared in two parts; see distance().
        eastern = ((dict instanceof IDictionary2) && ((IDictionary2) dict).hasSearchIndex()); 
		this.distance = distance;
		this.maxCount = maxCount;
		pattern = new char[word.length];
        str = getStringManager();

		System.arraycopy(word, 0, pattern, 0, word.length);
		words = new Vector();
        init();
    }
	
	private int distance(char[] text) {
        // Splits the text into two buffers and keeps the smaller of the two distances.
        if (eastern) {
            //we need to split text in two
            char[] f = new char[text.length + 1];
            char[] s = new char[text.length + 1];
            str.split(text, f, s);
            int d1 = str.getDistance(f, pattern);
            int d2 = str.getDistance(s, pattern);
            return Math.min(d1, d2);
        }
        else {
            return str.getDistance(text, pattern);
        }
	}
	
	private void init() throws sldExceptionResource, sldExceptionInternal {

		int total = dict.getInfo().getNumberOfWords();
		// parts[d] holds the underlying indices at distance d, so the array covers 0..distance.
		Vector[] parts = new Vector[distance + 1];
		int count = 0;
		for(int i = 0; i < total; ++i) {
			char[] word = dict.getWordCharsByIndex(i, 0);
            // Unicode dictionaries are matched without stress marks; others use a plain copy.
            char[] plain = new char[word.length];
            if(this.str.isUnicodeDict()) {
                str.removeStressSymbols(word, plain);                
            }
            else {
                sldStr.strWCopy(plain, word);
            }
            int d = distance(plain);
			if(d <= distance) {
				if(parts[d] == null) {
					parts[d] = new Vector();
				}
				parts[d].addElement(new Integer(i));
				 ++count;

				 // Removes from the farthest non-empty bucket, last added first, until the total
				 // is back to maxCount. With maxCount 2, buckets d0:[5] and d2:[9], plus a new hit
				 // at d1:[12], the 9 is removed. Within a distance, lower indices survive.
				 if(count > maxCount) {
				 	for(int j = parts.length-1; j >= 0; --j) {
				 		while(parts[j] != null && parts[j].size() > 0 && count > maxCount){
                            parts[j].removeElementAt(parts[j].size() - 1);
                            --count;
                        }
				 		if(count <= maxCount) {
			 				break;
			 			}
				 		
				 	}
				 	
				 }
			}
		}
		// Flattens the buckets in distance order into words.
		words.setSize(count);
		int k = 0;
		for(int i = 0; i < parts.length; ++i) {
			if(parts[i] != null) {
                for (int j = 0, c = parts[i].size(); j < c; j++) {
                    words.setElementAt(parts[i].elementAt(j), k++);
                }
            }
		}
		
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
                return words.size();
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
        // Linear scan against the underlying words; returns 0 when nothing matches, the same value
        // as a match at position 0.
        int sz = words.size();
        for (int i = 0; i < sz; ++i) {
            int number = ((Integer) words.elementAt(i)).intValue();
            if (str.strWCMP(word, dict.getWordCharsByIndex(number, 0)) == 0) {
                return i;
            }
        }
        return 0;
    }

    public char[] getWordCharsByIndex(int index, int reversed) throws sldExceptionResource, sldExceptionInternal {
        // The reversed argument is not forwarded; 0 is always passed to the underlying dictionary.
        return dict.getWordCharsByIndex(((Integer) words.elementAt(index)).intValue(), 0);
    }

    public int getOriginalWordId(int id) {
        return ((Integer)words.elementAt(id)).intValue();
    }


}
