/*
 * Deferred task that refreshes Start's word list by calling update when it runs.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class StartRunnable implements Runnable
{
    final Start start;

    StartRunnable(Start start)
    {
        this.start = start;
    }

    @Override
    public final void run()
    {
        start.wordList.update();
    }

}
