package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * The button that speaks the current word; shown only when the text-to-speech engine has the dictionary's language.
 * The engine's languages are asked for with an ordered broadcast.
 */
final class WidgetBtnSpeak
{
  static HashSet languages = new HashSet();

  final Start start;
  final View button;
  private final TextToSpeech speech;

  WidgetBtnSpeak(Start start, View button)
  {
    this.start = start;
    this.button = button;
    button.setOnClickListener(new SpeakClickListener(this));
    speech = new TextToSpeech(start, null);
    start.sendOrderedBroadcast(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), null,
        new LanguageReceiver(this, TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, new LanguageHandler(this)), null,
        Activity.RESULT_OK, null, null);
    update();
  }

  private Locale locale()
  {
    return new Locale(Language.fromId(start.launcher.getCurrentDictionary().getLanguage()).getCode());
  }

  final void update()
  {
    boolean known = start.launcher.dictionaries != null
        && (languages.contains(locale().getLanguage()) || languages.contains(locale().getISO3Language()));
    button.setVisibility(known ? View.VISIBLE : View.GONE);
  }

  /**
   * The languages of voices such as "deu-DEU" or "de-DE".
   */
  static HashSet access$100(ArrayList voices)
  {
    HashSet result = new HashSet();
    for (Object voice : voices)
      result.add(((String) voice).split("-")[0].toLowerCase(Locale.ROOT));
    return result;
  }

  /**
   * Speaks the word the list shows for the input.
   */
  static void access$300(WidgetBtnSpeak speak)
  {
    speak.speech.setLanguage(speak.locale());
    speak.speech.speak(speak.start.getDictionary().getWordText(speak.start.wordList.position), TextToSpeech.QUEUE_FLUSH, null);
  }
}
