package com.evrivo.engine;

public interface IDictionaryInfo {

    int getDictID();

    int getLanguageCode();

    /**
     * Filter wrappers report their own match count here, not the underlying total.
     */
    int getNumberOfWords();

    int getPairLanguageCode();

    /**
     * lang: 0 English, 1 German, 2 Czech; code: 2 full name, 3 short name, 5 publisher, 9 author,
     * 10 web address.
     */
    String getText(int lang, int code);
}
