package com.evrivo.langenscheidt.standard.german_czech.translation;

/**
 * Receives the text a builder writes.
 */
public interface TranslationConsumer {
    /**
     * Text arrives in output order; each call adds to the end.
     */
    void append(String string);

    CharSequence getContent();
}
