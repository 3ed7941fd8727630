package com.evrivo.langenscheidt.standard.german_czech;

/**
 * Told before a newer base replaces the installed one: the old one is closed, to be opened anew once replaced.
 */
final class BaseUpdateListener
{
  final Launcher launcher;

  BaseUpdateListener(Launcher launcher)
  {
    this.launcher = launcher;
  }

  final void onBaseUpdate()
  {
    // Only the list is dropped here; opening the dictionaries again is left to the launcher.
    launcher.dictionaries = null;
  }
}
