package com.evrivo.morphology;

/**
 * A base form of a looked-up word with the names of the forms the word takes of it.
 */
public class WordForm
{
  public String word;
  /**
   * JNIMorphoData keeps each form name once per base form.
   */
  public String[] formNames;
  /**
   * Set when the base form is an entry of the dictionary, so it can be opened.
   */
  public boolean translate;
}
