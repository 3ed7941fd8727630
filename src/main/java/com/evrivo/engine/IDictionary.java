package com.evrivo.engine;

/**
 * Index-addressed word lists; FilteredDictionary and TopFuzzyFilter implement this over another
 * IDictionary.
 */
public interface IDictionary {

    IDictionaryInfo getInfo();

    sldStr getStringManager();

    /**
     * Nearest position: the first word that is not less than text.
     */
    int getWordByText(char[] text) throws sldExceptionResource, sldExceptionInternal;

    /**
     * A fresh 0-terminated copy of the word.
     */
    char[] getWordCharsByIndex(int index, int reverse) throws sldExceptionResource, sldExceptionInternal;
}
