/*
 * Every activity passed in gets the same light theme; there is no other choice.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;

/**
 * Applies the app's theme.
 */
public final class ThemeManager
{
  private ThemeManager()
  {
  }

  public static void applyTheme(Activity activity)
  {
    activity.setTheme(R.style.ThemeLight);
  }
}
