/*
 * HtmlBuilder used by the service. It looks up its dictionary on every call from ClientState's
 * current dictionary id through RemoteEvriVoService.findDictionary, so it follows the client's
 * current selection.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;

import com.evrivo.langenscheidt.standard.german_czech.translation.builder.HtmlBuilder;

final class ServiceHtmlBuilder extends HtmlBuilder
{
    final RemoteEvriVoService service;

    public ServiceHtmlBuilder(RemoteEvriVoService service,
        RegistrationHandler regHandler, Context context)
    {
        super(regHandler, context);
        this.service = service;
    }

    @Override
    public final Dictionary getDictionary()
    {
        return RemoteEvriVoService.findDictionary(ClientState.getDictionaryId());
    }
}
