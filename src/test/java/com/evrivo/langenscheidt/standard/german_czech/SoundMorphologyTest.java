/*
 * Robolectric tests for sound playback, voice input and inflected-word lookup on the Start screen.
 * setUp installs the base and fakes a speech recognizer. The fake is a resolvable web-search
 * activity whose meta-data names a details receiver, plus a registered receiver that answers the
 * language-details broadcast with cs-CZ and de-DE. setUp also records every AudioTrack write into
 * played, then starts Start and waits until it is no longer busy. The tests type words, click
 * sound buttons or sound links, and read translation pages through StartTest's helpers.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SoundMorphologyTest
{
  private Start start;
  /**
   * Each audio write is stored as bytes * 10000 + sample rate in kHz, so one integer holds both
   * values; 4800 bytes at 8000 Hz gives 48000008.
   */
  private final ArrayList<Integer> played = new ArrayList<Integer>();

  @Before
  public void setUp() throws Exception
  {
    InstalledBase.install();
    // The device's speech recognizer: its voice search names the receiver of the details broadcast, which lists
    // its languages.
    ResolveInfo recognizer = new ResolveInfo();
    recognizer.activityInfo = new ActivityInfo();
    // A made-up package; only the meta-data entry below and the broadcast answer matter to the
    // app.
    recognizer.activityInfo.packageName = "com.example.recognizer";
    recognizer.activityInfo.metaData = new Bundle();
    recognizer.activityInfo.metaData.putString(RecognizerIntent.DETAILS_META_DATA, "com.example.recognizer.Details");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_WEB_SEARCH), recognizer);
    // The receiver answers by putting the supported-language list into the broadcast's result
    // extras, which is where the sender of an ordered broadcast reads it.
    RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver()
    {
      public void onReceive(Context context, Intent intent)
      {
        Bundle details = new Bundle();
        details.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<String>(java.util.Arrays.asList("cs-CZ", "de-DE")));
        setResultExtras(details);
      }
    }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS));
    // getSampleRate() / 1000 is integer division: 8000 Hz becomes 8.
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data.length * 10000 + track.getSampleRate() / 1000));
    start = Robolectric.buildActivity(Start.class).setup().get();
    // until polls for at most 20 s; setUp fails if Start is still busy after that.
    assertTrue(StartTest.until(() -> !start.isBusy));
  }

  @Test
  public void listAndPageSoundsPlayTheEntrysSamples() throws Exception
  {
    start.views.getInputWidget().getEditText().setText("Haus");
    StartTest.idle();
    // The row is built from the adapter for the selected position, which "Haus" has just moved to.
    View row = start.getWordAdapter().getView(start.wordList.position, null, start.views.listView);
    row.findViewById(R.id.sound).performClick();
    assertTrue(StartTest.until(() -> !played.isEmpty()));
    assertEquals("4800 bytes at 8 kHz", Integer.valueOf(4800 * 10000 + 8), played.get(0));
    // Row 0 of the same list must hide its sound button, so rows only offer sound where their
    // entry has it.
    assertEquals(View.GONE, start.getWordAdapter().getView(0, null, start.views.listView).findViewById(R.id.sound).getVisibility());

    // played is cleared so the article's single link can be counted on its own.
    played.clear();
    TranslateActivity article = StartTest.open(start, "Haus");
    String page = StartTest.page(article);
    // The sound link is cut from the page, from the app's URL scheme up to the closing quote of
    // the tag, and handed to the WebViewClient as a tap on that link would be.
    String sound = page.substring(page.indexOf("evrivo://"), page.indexOf("'\"/>"));
    shadowOf(article.contentView).getWebViewClient().shouldOverrideUrlLoading(article.contentView, sound);
    assertTrue(StartTest.until(() -> !played.isEmpty()));
    assertEquals(1, played.size());
    // The page for "Hase" must carry no sound image, so the page check depends on the entry.
    assertFalse(StartTest.page(StartTest.open(start, "Hase")).contains("<img class='sound'"));
  }

  @Test
  public void speakButtonShowsForTheRecognizersLanguageAndTypesTheWordHeard()
  {
    // The button is visible because the fake recognizer lists de-DE, the language the recognition
    // request then asks for.
    assertEquals(View.VISIBLE, start.views.speak.button.getVisibility());
    start.views.speak.button.performClick();
    Intent intent = shadowOf(start).getNextStartedActivity();
    assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, intent.getAction());
    assertEquals("de-DE", intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    // receiveResult plays back the recognizer's answer. The first heard word must fill the input
    // and select that word in the list.
    shadowOf(start).receiveResult(intent, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(java.util.Arrays.asList("Katze"))));
    StartTest.idle();
    assertEquals("Katze", start.views.getInputWidget().getEditText().getText().toString());
    assertEquals("Katze", start.getDictionary().getWordText(start.wordList.position));
  }

  @Test
  public void inflectedWordOpensItsBaseFormWithTheForms() throws Exception
  {
    // A capitalised inflected form must open its base form's article, which shows the Czech
    // translation and the description of the form.
    String page = StartTest.page(StartTest.open(start, "Ging"));
    assertTrue(page, page.contains("jít") && page.contains("Präteritum, 1./3. Person Singular"));
    page = StartTest.page(StartTest.open(start, "lief"));
    // "lief" must show "laufen" and must not have a title line reading German.
    assertTrue(page, page.contains("laufen") && !page.contains("class='line title'>German"));
  }
}
