package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;

import com.evrivo.engine.sldDictionary;

import java.io.File;

/**
 * The installed base against the one this build goes with (the string base_version).
 */
final class UpdateBase
{
  private final Context context;

  UpdateBase(Context context)
  {
    this.context = context;
  }

  /**
   * A base is installed, older than the one this build goes with.
   */
  final boolean isUpdateNeeded()
  {
    File file = new File(Utils.getBaseDir(context), Launcher.BASE_FILES[0]);
    // Without an installed base there is nothing to update.
    if (!file.exists())
      return false;
    sldDictionary base = new sldDictionary();
    try
    {
      base.open(file.getPath(), null);
    }
    catch (Exception e)
    {
      // A base that cannot be opened counts as outdated.
      return true;
    }
    // base_version must hold an integer, or Integer.parseInt throws NumberFormatException.
    return base.getVersion() < Integer.parseInt(context.getString(R.string.base_version));
  }

  /**
   * The newer base can be fetched: the device is online.
   */
  final boolean canUpdate()
  {
    return Utils.isNetworkAvailable(context);
  }
}
