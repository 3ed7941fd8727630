/*
 * Receives translation progress for the service. It ignores begin, end and progress events and
 * never reports cancellation; its only effect is storing the builder it is handed in the service's
 * builder field.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;

final class BuilderProgressReceiver implements ITranslationProgress
{
    final RemoteEvriVoService service;

    BuilderProgressReceiver(RemoteEvriVoService service)
    {
        this.service = service;
    }

    @Override
    public final boolean isCancelled()
    {
        return false;
    }

    @Override
    public final void onBegin()
    {
    }

    @Override
    public final void onEnd()
    {
    }

    @Override
    public final void onProgress(int progress)
    {
    }

    @Override
    public final void setBuilder(BaseBuilder baseBuilder)
    {
        // EvrivoServiceStub.getHtml reads this field right after calling translate and returns
        // null when it is still unset.
        service.builder = baseBuilder;
    }
}
