package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;

import java.io.File;
import java.text.Normalizer;

/**
 * Helpers shared by the screens and builders.
 */
public final class Utils
{
  private Utils()
  {
  }

  /**
   * Where the base's files are installed.
   */
  public static File getBaseDir(Context context)
  {
    return new File(context.getExternalFilesDir(null), "base");
  }

  /**
   * The language to show a base's texts in: the user's, when the base has it, else the given one.
   */
  public static int getTextLanguage(Context context, int language)
  {
    String code = context.getResources().getConfiguration().locale.getLanguage();
    for (Language candidate : Language.values())
      if (candidate.getCode().equals(code))
        return candidate.getId();
    return language;
  }

  public static String getLanguageTitle(Context context, int language)
  {
    return context.getString(Language.fromId(language).title);
  }

  public static String normalize(String word)
  {
    return Normalizer.normalize(word.trim(), Normalizer.Form.NFC);
  }

  /**
   * True when the string resource says "true".
   */
  public static boolean matchesStringResource(Context context, int id)
  {
    return "true".equalsIgnoreCase(context.getString(id));
  }
}
