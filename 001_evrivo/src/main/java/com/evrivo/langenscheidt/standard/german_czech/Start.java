package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.HtmlBuilder;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.SimpleSpannableBuilder;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.WrongBuilder;
import com.evrivo.ui.ThemeActivity;

/**
 * The lookup screen, the app's start.
 */
public class Start extends ThemeActivity
{
  /**
   * Blocks the short styled translation takes.
   */
  static final int SHORT_TRANSLATION_BLOCKS = 6;

  public static SharedPreferences getPreferences(Context context)
  {
    return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
  }

  public static ClientState loadSettings(Context context)
  {
    return new ClientState(getPreferences(context));
  }

  public static boolean isRegistered(Context context)
  {
    return RegistrationHandler.getInstance(context).isRegistered();
  }

  public static boolean isDemo(Context context)
  {
    return !isRegistered(context);
  }

  public static boolean isLicenseCheckEnabled(Context context)
  {
    return Utils.matchesStringResource(context, R.string.license_check);
  }

  public static Uri getMarketUri(Context context)
  {
    return Uri.parse("market://details?id=" + context.getPackageName());
  }

  /**
   * evrivo://package/type/index/id, e.g. the sound of entry 12 of language 1: evrivo://.../sound/12/1.
   */
  public static Uri buildUri(String type, int id, int index)
  {
    return new Uri.Builder().scheme("evrivo").authority("com.evrivo.langenscheidt.standard.german_czech")
        .appendPath(type).appendPath(String.valueOf(index)).appendPath(String.valueOf(id)).build();
  }

  /**
   * The builders the engine hands each article to: the page, a short styled text, and the error page for entries
   * the unregistered app may not open (always last). A copy verified by the store's licence counts as registered.
   */
  public static sldTranslatorListener[] createListeners(Context context, Translation translation, boolean verified)
  {
    RegistrationHandler handler = RegistrationHandler.getInstance(context);
    handler.verified = verified;
    HtmlBuilder page = new HtmlBuilder(handler, context);
    translation.builder = page;
    ClientState.article = translation;
    return new sldTranslatorListener[] { page, new SimpleSpannableBuilder(handler, context, SHORT_TRANSLATION_BLOCKS),
        new WrongBuilder(handler, context) };
  }
}
