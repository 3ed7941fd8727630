/*
 * Posted work that acts only when built with visible true: it then hides the card's progress bar
 * and refreshes the list. Built with false, it does nothing.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class ProgressHideRunnable implements Runnable
{
    final boolean visible;
    final ViewHolderList list;
    final LookupCard card;

    ProgressHideRunnable(LookupCard card, boolean visible, ViewHolderList list)
    {
        this.card = card;
        this.visible = visible;
        this.list = list;
    }

    @Override
    public final void run()
    {
        if (visible)
        {
            card.setProgressBarVisibility(false);
            list.refresh();
        }
    }
}
