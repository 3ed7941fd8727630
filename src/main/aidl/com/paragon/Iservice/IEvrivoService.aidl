package com.paragon.Iservice;

import android.net.Uri;

interface IEvrivoService {
    int getActiveDictionaryId();
    int getCurrentDictionaryId();
    int getSoundFrequency(int wordId, int dictId);
    String getHtml(in Uri entryUri, boolean isFrom);
    void requestLookup(in Uri entryUri);
    boolean loadSoundFile(String fileStr, int wordId, int dictId);
    boolean isRegistered();
    int getWordId(in Uri entryUri);
}
