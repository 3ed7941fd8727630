package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Handler;

/**
 * Where a finished translation page is shown.
 */
public interface ITranslationTarget
{
  void loadHtml(String html);

  Handler getProgressHandler();
}
