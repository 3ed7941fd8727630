/*
 * Plays the sound data at its frequency through the LookupCard player's output. It locks that
 * output, so runnables sharing one player play one after another; any exception is printed, not
 * rethrown.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.sound.SoundData;

final class LookupPlaySoundRunnable implements Runnable
{
    final SoundData data;
    final LookupCard.Player player;

    LookupPlaySoundRunnable(LookupCard.Player player, SoundData data)
    {
        this.player = player;
        this.data = data;
    }

    @Override
    public final void run()
    {
        synchronized (player.soundOutput)
        {
            try
            {
                Sound.getInstance(player.context).play(player.soundOutput, data.freq);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
