package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The button that takes the word by voice; shown only when the speech recognizer has the dictionary's language.
 * The recognizer's languages are asked for with an ordered broadcast.
 */
final class WidgetBtnSpeak
{
  /**
   * Static and shared by every screen. It stays empty until the broadcast is answered, and until
   * then the button is hidden.
   */
  static HashSet languages = new HashSet();

  final Start start;
  final View button;

  WidgetBtnSpeak(Start start, View button)
  {
    this.start = start;
    this.button = button;
    button.setOnClickListener(new SpeakClickListener(this));
    // null when the device has no recognizer
    Intent details = RecognizerIntent.getVoiceDetailsIntent(start);
    // The ordered broadcast starts with RESULT_OK; the receiver reads EXTRA_SUPPORTED_LANGUAGES
    // from its result extras.
    if (details != null)
      start.sendOrderedBroadcast(details, null,
          new LanguageReceiver(this, RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new LanguageHandler(this)), null,
          Activity.RESULT_OK, null, null);
    // Runs at once, so the button shows only if an earlier screen already filled in the languages.
    update();
  }

  /**
   * The recognizer's language for the dictionary's, such as "de-DE" for German; null when it has none.
   */
  private String language()
  {
    String code = Language.fromId(start.launcher.getCurrentDictionary().getLanguage()).getCode();
    // Matching on code plus "-" finds "de-DE" for "de" but not "del". The set has no order, so of
    // several matches any one may come first.
    for (Object language : languages)
      if (((String) language).startsWith(code + "-"))
        return (String) language;
    return null;
  }

  final void update()
  {
    // The dictionaries are checked first because language() reads the current dictionary.
    boolean known = start.launcher.dictionaries != null
        && language() != null;
    button.setVisibility(known ? View.VISIBLE : View.GONE);
  }

  /**
   * The recognizer's languages, such as "de-DE".
   */
  static HashSet toLanguageSet(ArrayList supported)
  {
    return new HashSet(supported);
  }

  /**
   * Asks the recognizer for a word in the dictionary's language; Start types the first one it heard.
   */
  static void listen(WidgetBtnSpeak speak)
  {
    // Request code 2 is the one Start's result handling matches.
    speak.start.startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        .putExtra(RecognizerIntent.EXTRA_LANGUAGE, speak.language()), 2);
  }
}
