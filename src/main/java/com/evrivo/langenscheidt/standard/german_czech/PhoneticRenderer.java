package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface with the phonetic symbols, loaded once from the assets.
 */
public class PhoneticRenderer
{
  static Typeface typeface;

  public static void init(Context context)
  {
    // Only the first call loads the font; later calls keep that typeface whatever context they
    // pass.
    if (typeface == null)
      typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
  }
}
