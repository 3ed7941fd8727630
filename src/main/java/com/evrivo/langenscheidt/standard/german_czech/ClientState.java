/*
 * Keeps app-wide state mostly in static fields, so every screen sees one copy. Only the user
 * language and the saved dictionary id live in the instance that init stores. The constructor
 * reads the saved "dictId" and "input" preferences, and it overwrites the static input text each
 * time it runs.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.SharedPreferences;

/**
 * State shared by the screens and the services: the current word, the typed text, the translation direction and
 * the last article built.
 */
public class ClientState
{
  private static ClientState instance;
  private static WordItem currentWordItem;
  private static WordItem selectedWord;
  /**
   * Starts as German to Czech until setTranslationDirection replaces it.
   */
  private static Direction translationDirection = new Direction(Language.GERMAN.getId(), Language.CZECH.getId());
  private static String inputText = "";
  /**
   * -1 means no word index is set.
   */
  private static int wordIndex = -1;
  private static int screenWidth;
  public static Translation article;

  private final String language;
  final int dictionaryId;

  ClientState(SharedPreferences preferences)
  {
    // Taken from the default locale once, when the state is constructed.
    language = java.util.Locale.getDefault().getLanguage();
    // -1 when no dictionary id has been saved.
    dictionaryId = preferences.getInt("dictId", -1);
    inputText = preferences.getString("input", "");
  }

  public static void init(ClientState state)
  {
    instance = state;
  }

  /**
   * False until init is given a state; before that, getInstance returns null.
   */
  public static boolean isInitialized()
  {
    return instance != null;
  }

  public static ClientState getInstance()
  {
    return instance;
  }

  /**
   * Two-letter code of the user's language.
   */
  public final String getLanguage()
  {
    return language;
  }

  public static WordItem getCurrentWordItem()
  {
    return currentWordItem;
  }

  public static void setCurrentWordItem(WordItem item)
  {
    currentWordItem = item;
  }

  public static int getDictionaryId()
  {
    // Follows the current word item, not the saved dictionaryId; -1 when there is no current item.
    return currentWordItem == null ? -1 : currentWordItem.getDictId();
  }

  public static WordItem getSelectedWord()
  {
    return selectedWord;
  }

  public static void setSelectedWord(WordItem item)
  {
    selectedWord = item;
  }

  public static Direction getTranslationDirection()
  {
    return translationDirection;
  }

  public static void setTranslationDirection(Direction direction)
  {
    translationDirection = direction;
  }

  public static String getInputText()
  {
    return inputText;
  }

  public static void setInputText(String text)
  {
    inputText = text;
  }

  public static int getWordIndex()
  {
    return wordIndex;
  }

  public static void setWordIndex(int index)
  {
    wordIndex = index;
  }

  public static void setScreenWidth(int width)
  {
    screenWidth = width;
  }
}
