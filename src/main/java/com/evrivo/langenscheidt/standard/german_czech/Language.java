package com.evrivo.langenscheidt.standard.german_czech;

/**
 * Languages of the bases; the id is the language code the engine stores.
 */
public enum Language
{
  ENGLISH(0, "en", R.string.language_english),
  GERMAN(1, "de", R.string.language_german),
  CZECH(2, "cs", R.string.language_czech);

  private final int id;
  private final String code;
  final int title;

  Language(int id, String code, int title)
  {
    this.id = id;
    this.code = code;
    this.title = title;
  }

  public final int getId()
  {
    return id;
  }

  public final String getCode()
  {
    return code;
  }

  /**
   * An unknown id falls back to ENGLISH, so this never returns null.
   */
  public static Language fromId(int id)
  {
    for (Language language : values())
      if (language.id == id)
        return language;
    return ENGLISH;
  }

  /**
   * Case is ignored. An unknown or null code falls back to ENGLISH.
   */
  public static Language fromCode(String code)
  {
    for (Language language : values())
      if (language.code.equalsIgnoreCase(code))
        return language;
    return ENGLISH;
  }

  /**
   * Accepts a locale string such as "de_DE" as well as a bare code.
   */
  public static Language fromIsoCode(String isoCode)
  {
    // isoCode must not be null. "de_DE" gives "de", which gives GERMAN, and "cs" stays "cs".
    int i = isoCode.indexOf('_');
    return fromCode(i < 0 ? isoCode : isoCode.substring(0, i));
  }
}
