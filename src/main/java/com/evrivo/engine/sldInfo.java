package com.evrivo.engine;

import java.util.Hashtable;

/**
 * The dictionary's header and info texts.
 */
public class sldInfo implements IDictionaryInfo {

    int dictId;
    int language;
    int pairLanguage;
    int words;
    /**
     * Keys are "lang/code" strings, built the same way in sldDictionary.open.
     */
    Hashtable texts = new Hashtable();

    public int getDictID() {
        return dictId;
    }

    public int getLanguageCode() {
        return language;
    }

    public int getPairLanguageCode() {
        return pairLanguage;
    }

    public int getNumberOfWords() {
        return words;
    }

    /**
     * The text in lang, else in the first language (0, 1, 2) that has it, else "".
     */
    public String getText(int lang, int code) {
        Object text = texts.get(lang + "/" + code);
        // For example, getText(5, 2) tries 5/2, then 0/2, 1/2 and 2/2, in that order.
        for (int l = 0; text == null && l < 3; l++) {
            text = texts.get(l + "/" + code);
        }
        return text == null ? "" : (String) text;
    }
}
