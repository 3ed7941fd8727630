package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
    // When external storage is unavailable, getExternalFilesDir returns null and this becomes the
    // relative path "base".
    return new File(context.getExternalFilesDir(null), "base");
  }

  /**
   * The language to show a base's texts in: the user's, when the base has it, else the given one.
   */
  public static int getTextLanguage(Context context, int language)
  {
    // The match runs over every known Language, not over the base's dictionaries. The given
    // language is used only when the locale's code is none of them.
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

  /**
   * "Deutsch → Čeština".
   */
  public static String getDirectionTitle(Context context, Direction direction)
  {
    return getLanguageTitle(context, direction.getSourceLanguage()) + " → " + getLanguageTitle(context, direction.getTargetLanguage());
  }

  public static String normalize(String word)
  {
    // The word is trimmed and NFC-composed, so "c" followed by a combining caron compares equal to
    // the precomposed "č".
    return Normalizer.normalize(word.trim(), Normalizer.Form.NFC);
  }

  /**
   * True when the string resource says "true".
   */
  public static boolean matchesStringResource(Context context, int id)
  {
    // The comparison ignores case, so "TRUE" counts; any other text gives false.
    return "true".equalsIgnoreCase(context.getString(id));
  }

  public static Typeface getTypeface(Context context)
  {
    // init must run before the static typeface is read.
    PhoneticRenderer.init(context);
    return PhoneticRenderer.typeface;
  }

  /**
   * True when the base has neither an entry nor a base form for the item's word; a pattern is never missing.
   */
  public static boolean isWordMissing(Context context, WordItem item, Dictionary dictionary)
  {
    // A dictionary index of -1 means no entry was found.
    return item.getDictIndex() == -1 && item.getMorphoState() == null && !WildcardFilter.isPattern(item.getWord());
  }

  /**
   * Hands the word to a web search, with the dictionary's name.
   */
  public static void searchElsewhere(Activity activity, String query, String description)
  {
    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
    // The query and the description are joined with one space.
    intent.putExtra(SearchManager.QUERY, query + " " + description);
    activity.startActivity(intent);
  }

  public static void openWord(Activity activity, WordItem item)
  {
    ((EvriVoApplication) activity.getApplication()).getLauncher(activity).showItem(item);
  }

  public static boolean isNetworkAvailable(Context context)
  {
    NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    // No active network, or one that is not connected, counts as offline.
    return info != null && info.isConnected();
  }
}
