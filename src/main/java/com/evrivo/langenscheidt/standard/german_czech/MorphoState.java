package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.morphology.WordForm;

/**
 * Morphology of a looked-up word: c is the index of the base form's entry, d the matched base form (-1 for none),
 * e is set when the word is an entry of its own, so the forms are only shown beside it.
 */
public class MorphoState
{
  public int c = -1;
  public int d = -1;
  public boolean e;
  public String language;
  public WordForm[] forms;

  public MorphoState()
  {
  }

  public MorphoState(MorphoState other)
  {
    c = other.c;
    d = other.d;
    e = other.e;
    language = other.language;
    forms = other.forms;
  }

  /**
   * 5 shows the forms before the translation (the word is an entry itself), 1 after it.
   */
  public final int getType()
  {
    return e ? 5 : 1;
  }
}
