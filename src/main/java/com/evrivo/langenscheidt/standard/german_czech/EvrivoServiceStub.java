/*
 * Binder implementation of IEvrivoService that answers remote clients from RemoteEvriVoService's
 * static dictionaries and cache. An entry URI names the dictionary id in its last path segment and
 * the word in its fragment. getHtml translates synchronously on a cache miss. requestLookup
 * instead defers translation to the service handler, which reports completion through message 2.
 * Apart from the two id getters, the methods assume dictionaries is already loaded.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.net.Uri;

import com.paragon.Iservice.IEvrivoService;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

final class EvrivoServiceStub extends IEvrivoService.Stub
{
    final RemoteEvriVoService service;

    EvrivoServiceStub(RemoteEvriVoService service)
    {
        this.service = service;
    }

    @Override
    public final int getActiveDictionaryId()
    {
        // The active id belongs to the current dictionary's reverse direction. A dictionary
        // without a reverse therefore yields -1, the same as when nothing is loaded.
        if (RemoteEvriVoService.dictionaries == null || !RemoteEvriVoService.dictionaries.getCurrentDictionary().hasReverse())
            return -1;
        return RemoteEvriVoService.dictionaries.getCurrentDictionary().getReverse().dictId;
    }

    @Override
    public final int getCurrentDictionaryId()
    {
        return ((RemoteEvriVoService.dictionaries == null) ? -1 : RemoteEvriVoService.dictionaries.getCurrentDictionary().dictId);
    }

    @Override
    public final int getSoundFrequency(int wordId, int dictId)
    {
        return RemoteEvriVoService.dictionaries.findDictionary(dictId).getSound(wordId).freq;
    }

    @Override
    public final String getHtml(Uri entryUri, boolean isFrom)
    {
        CharSequence htmlSequence;
        // On a miss, translate fills service.builder in place: getOutput serves the "from" side
        // and getAltOutput the other. A cached entry holds both pages as an array.
        if (!RemoteEvriVoService.cache.containsKey(entryUri))
        {
            service.translate(entryUri);
            if (service.builder == null)
                return null;
            htmlSequence = isFrom ? service.builder.getOutput() : service.builder.getAltOutput();
        }
        else
        {
            CharSequence[] pages = (CharSequence[]) RemoteEvriVoService.cache.get(entryUri);
            // Reads index 0 for isFrom and index 1 otherwise, mirroring the getOutput/getAltOutput
            // choice on the miss path.
            htmlSequence = pages[isFrom?0:1];
        }
        return htmlSequence.toString();
    }

    @Override
    public final void requestLookup(Uri entryUri)
    {
        // A null URI or an already cached entry needs no work, so message 2 goes out at once to
        // notify the callbacks. Otherwise message 1 translates the URI on the handler's looper and
        // then sends 2 itself.
        if (entryUri == null || RemoteEvriVoService.cache.containsKey(entryUri))
        {
            service.handler.sendMessage(service.handler.obtainMessage(2));
        }
        else
        {
            // pendingUri is a single shared slot, so a second request made before message 1 is
            // handled replaces the first.
            service.pendingUri = entryUri;
            service.handler.sendMessage(service.handler.obtainMessage(1));
        }
    }

    @Override
    public final boolean loadSoundFile(String fileStr, int wordId, int dictId)
    {
        return RemoteEvriVoService.dictionaries.findDictionary(dictId).saveSound(wordId, new File(fileStr));
    }

    @Override
    public final boolean isRegistered()
    {
        return RegistrationHandler.getInstance(service.getApplicationContext()).isRegistered();
    }

    @Override
    public final int getWordId(Uri entryUri)
    {
        // The last path segment must be numeric: a URI ending in "/12" looks in dictionary 12. Any
        // other segment makes parseInt throw NumberFormatException.
        int dictId = Integer.parseInt(entryUri.getLastPathSegment());
        Dictionary dictionary = RemoteEvriVoService.dictionaries.findDictionary(dictId);
        // Stays -1 when the URI has no fragment or the lookup throws.
        int wordId = -1;
        String wordFragment = entryUri.getFragment();
        if (wordFragment != null)
        {
            try
            {
                wordFragment = URLDecoder.decode(wordFragment);
                wordId = dictionary.findWord(wordFragment);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return wordId;
    }
}
