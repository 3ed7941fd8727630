package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;

/**
 * Applies the theme chosen in the settings (light unless "theme.dark" is set).
 */
public final class ThemeManager
{
  private ThemeManager()
  {
  }

  public static void applyTheme(Activity activity)
  {
    activity.setTheme(Start.getPreferences(activity).getBoolean("theme.dark", false) ? R.style.ThemeDark : R.style.ThemeLight);
  }
}
