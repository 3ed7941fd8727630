/*
 * Adp subclass tying sound playback to Start, which acts as the player. Start's current dictionary
 * is fetched on each request, so switching dictionaries is followed.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;

final class StartSoundSource extends Adp
{
    final Start start;

    StartSoundSource(Start start, Context context)
    {
        super(context);
        this.start = start;
    }

    @Override
    protected final IPlaySound getSoundPlayer()
    {
        return start;
    }

    @Override
    protected final Dictionary getDictionary()
    {
        return start.getDictionary();
    }
}
