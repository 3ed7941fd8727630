/*
 * Plays the sound for a fixed list position on click, using the list, the player and the position
 * bound when the listener was built.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.view.View;

final class PlaySoundClickListener implements View.OnClickListener {
    final ViewHolderList list;
    final IPlaySound sound;
    final int position;

    PlaySoundClickListener(ViewHolderList list, IPlaySound sound, int position) {
        this.list = list;
        this.sound = sound;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.sound.play(this.list, this.position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
