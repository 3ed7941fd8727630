/*
 * Plays sound data at its frequency through a Launcher player's output, with Sound obtained from
 * the launcher's context. Locking the output serializes plays on it, and any failure is only
 * printed.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.sound.SoundData;

final class PlaySoundRunnable implements Runnable
{
    final SoundData data;
    final Launcher.Player player;

    PlaySoundRunnable(Launcher.Player player, SoundData data)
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
                Sound.getInstance(player.launcher.context).play(player.soundOutput, data.freq);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
