/*
 * Deferred task that calls focus on the given WidgetInput when it runs, for code that posts it
 * instead of focusing at once.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class WidgetInputRunnable implements Runnable
{
    final Start start;
    final WidgetInput input;

    WidgetInputRunnable(Start start, WidgetInput input)
    {
        this.start = start;
        this.input = input;
    }

    @Override
    public final void run()
    {
        input.focus();
    }
}
