/*
 * Binder implementation of IRemoteService that lets clients add and remove callbacks in the
 * service's callbacks list, which ServiceMessageHandler broadcasts onLookupFinished to. Null
 * callbacks are ignored without error.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import com.paragon.Iservice.IRemoteService;
import com.paragon.Iservice.IRemoteServiceCallback;

final class RemoteServiceStub extends IRemoteService.Stub
{
    final RemoteEvriVoService service;

    RemoteServiceStub(RemoteEvriVoService service)
    {
        this.service = service;
    }

    @Override
    public final void registerCallback(IRemoteServiceCallback cb)
    {
        if (cb != null)
        {
            service.callbacks.register(cb);
        }
    }

    @Override
    public final void unregisterCallback(IRemoteServiceCallback cb)
    {
        if (cb != null)
        {
            service.callbacks.unregister(cb);
        }
    }
}
