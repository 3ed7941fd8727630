package com.evrivo.langenscheidt.standard.german_czech;

/**
 * Plays the pronunciation of a word of a list.
 */
interface IPlaySound
{
  void play(ViewHolderList list, int position);
}
