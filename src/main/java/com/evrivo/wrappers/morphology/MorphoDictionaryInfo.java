package com.evrivo.wrappers.morphology;

import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.langenscheidt.standard.german_czech.Language;

/**
 * Info of opened morphology data: its language (named by the file, e.g. "de.morpho") and how many forms it knows.
 */
final class MorphoDictionaryInfo implements IDictionaryInfo
{
  private final JNIMorphoData data;

  MorphoDictionaryInfo(JNIMorphoData data)
  {
    this.data = data;
  }

  private int language()
  {
    String name = data.nativeMorpho.getName();
    // The language code is the name up to the first dot, e.g. "de.morpho" gives "de"; a name
    // without a dot makes substring throw.
    return Language.fromCode(name.substring(0, name.indexOf('.'))).getId();
  }

  /**
   * Morphology has no pair, so the dictionary id, the language and the pair language are all the
   * same language id.
   */
  public int getDictID()
  {
    return language();
  }

  public int getLanguageCode()
  {
    return language();
  }

  public int getPairLanguageCode()
  {
    return language();
  }

  public int getNumberOfWords()
  {
    return data.nativeMorpho.getFormCount();
  }

  public String getText(int languageCode, int textCode)
  {
    // Every language and text code yields the file name.
    return data.nativeMorpho.getName();
  }
}
