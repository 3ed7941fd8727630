/*
 * Deferred search that runs the card's current query against its word list, doing nothing while
 * the list is still null.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class DelayedLookupRunnable implements Runnable
{
    final LookupCard card;

    DelayedLookupRunnable(LookupCard card)
    {
        this.card = card;
    }

    @Override
    public final void run()
    {
        if (card.wordList != null)
            card.wordList.search(card.query);
    }
}
