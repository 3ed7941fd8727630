package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.morphology.WordForm;

/**
 * Morphology of a looked-up word: baseIndex is the index of the base form's entry, formIndex the matched base form
 * (-1 for none), isEntry is set when the word is an entry of its own, so the forms are only shown beside it.
 */
public class MorphoState
{
  public int baseIndex = -1;
  public int formIndex = -1;
  public boolean isEntry;
  public String language;
  public WordForm[] forms;

  public MorphoState()
  {
  }

  /**
   * The forms array is shared with other, not copied.
   */
  public MorphoState(MorphoState other)
  {
    baseIndex = other.baseIndex;
    formIndex = other.formIndex;
    isEntry = other.isEntry;
    language = other.language;
    forms = other.forms;
  }

  /**
   * 5 shows the forms before the translation (the word is an entry itself), 1 after it.
   */
  public final int getType()
  {
    // getType reads only isEntry: an entry of its own gives 5, any other word gives 1.
    return isEntry ? 5 : 1;
  }
}
