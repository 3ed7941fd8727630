package com.evrivo.engine;

/**
 * Dictionaries that can deliver info articles through their entry listeners.
 */
public interface IBrandDictionary {

    /**
     * Sends info article (section) index to the listeners as translate sends an entry.
     */
    void getInfoText(int index) throws sldExceptionResource, sldExceptionInternal;
}
