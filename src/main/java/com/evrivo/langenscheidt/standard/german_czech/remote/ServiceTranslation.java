/*
 * Translation that always uses the service's current dictionary. Each getDictionary call reads
 * EvrivoService.dictionary at that moment, so it follows whichever dictionary the request handler
 * last selected.
 */
package com.evrivo.langenscheidt.standard.german_czech.remote;

import android.content.Context;

import com.evrivo.langenscheidt.standard.german_czech.Dictionary;
import com.evrivo.langenscheidt.standard.german_czech.Translation;

final class ServiceTranslation extends Translation {
    final EvrivoService service;

    ServiceTranslation(EvrivoService service, Context context) {
        super(context);
        this.service = service;
    }

    @Override
    protected final Dictionary getDictionary() {
        return service.dictionary;
    }
}
