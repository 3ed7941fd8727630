/*
 * Adp subclass that binds sound playback to a LookupCard. The card itself is the player, and its
 * dictionary field is read anew on each call.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;

final class LookupCardSoundSource extends Adp
{
    final LookupCard card;

    LookupCardSoundSource(LookupCard card, Context context)
    {
        super(context);
        this.card = card;
    }

    @Override
    protected final IPlaySound getSoundPlayer()
    {
        return card;
    }

    @Override
    protected final Dictionary getDictionary()
    {
        return card.dictionary;
    }
}
