/*
 * Runs the service's queued work on the given looper. Message 1 translates pendingUri and then
 * queues 2. Message 2 tells every registered callback that the lookup finished. Message 3 saves a
 * sound file for a word of a dictionary named in the message bundle, and other codes are ignored.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.paragon.Iservice.IRemoteServiceCallback;

import java.io.File;

final class ServiceMessageHandler extends Handler
{
    final RemoteEvriVoService service;

    public ServiceMessageHandler(RemoteEvriVoService service, Looper looper)
    {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
            {
                service.translate(service.pendingUri);
                // Queuing 2 only after translate returns means the callbacks fire once the result
                // is already built.
                sendMessage(obtainMessage(2));
                break;
            }
            case 2:
            {
                // beginBroadcast takes a snapshot of the registered callbacks and must be paired
                // with finishBroadcast before the next broadcast starts. A RemoteException from
                // one client does not stop the loop.
                int N = service.callbacks.beginBroadcast();
                for (int i = 0; i < N; i++)
                {
                    try
                    {
                        ((IRemoteServiceCallback) service.callbacks.getBroadcastItem(i)).onLookupFinished("dd", false);
                    }
                    catch (RemoteException e)
                    {

                    }
                }
                service.callbacks.finishBroadcast();
                break;
            }
            case 3:
            {
                // The bundle must carry "dictId", "soundId" and "fileStr"; the sound id is passed
                // to saveSound as the word id.
                int dictId = msg.getData().getInt("dictId");
                int wordId = msg.getData().getInt("soundId");
                String path = msg.getData().getString("fileStr");
                RemoteEvriVoService.dictionaries.findDictionary(dictId).saveSound(wordId, new File(path));
                break;
            }
        }
    }
}
