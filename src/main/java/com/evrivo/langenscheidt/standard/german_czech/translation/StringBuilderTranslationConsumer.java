/*
 * Collects appended text in one StringBuilder; getContent returns that same builder, so later
 * appends show through it.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation;

public class StringBuilderTranslationConsumer implements TranslationConsumer {
    private final StringBuilder content = new StringBuilder();

    @Override
    public final void append(String string) {
        content.append(string);
    }

    @Override
    public final CharSequence getContent() {
        return content;
    }
}
