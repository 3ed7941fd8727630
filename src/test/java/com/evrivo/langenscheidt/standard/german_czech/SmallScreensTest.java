/*
 * Robolectric tests for three ways in that bypass the main lookup screen: the lookup card started
 * with a search query, the keyboard-offer dialog started by its intent action, and the small
 * home-screen widget. Each test installs the dictionary base through InstalledBase. The widget
 * test first checks the widget's state before the base is installed. The tests drive views
 * directly and read results back through Robolectric shadows: started activities, audio data
 * written to AudioTrack, and views rendered by the shadow widget manager. Translation pages are
 * read through StartTest.page, so these tests rely on its waiting helpers.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrivo.langenscheidt.standard.german_czech.remote.EvrivoService;
import com.evrivo.langenscheidt.standard.german_czech.widget.WidgetWordSmall;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The lookup card, the keyboard offer and the home-screen widget, as their users start them.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest
{
  /**
   * The word at the top of the card's list on screen.
   */
  private static String shown(LookupCard card)
  {
    // One simulated second of main-looper time lets posted list updates and delayed selection
    // moves run before the first visible row is read; without it the list may still show the
    // previous word.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return card.dictionary.getWordText(card.wordList.listView.getFirstVisiblePosition());
  }

  @Test
  public void lookupCardListsTheTextPlaysAndOpensAWord() throws Exception
  {
    // The base has to exist before the card is built, because setup() runs the card's lifecycle
    // and the query is looked up then.
    InstalledBase.install();
    // a phone's normal state, in which a data change can undo a list's pending move
    ((android.app.Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry")
        .getMethod("getInstrumentation").invoke(null)).setInTouchMode(true);
    // SearchManager.QUERY hands the card "Haus" as a search would; setup() runs create, start and
    // resume, so the list can be read straight away.
    LookupCard card = Robolectric.buildActivity(LookupCard.class, new Intent().putExtra(SearchManager.QUERY, "Haus")).setup().get();
    assertEquals("Haus", shown(card));
    ((EditText) card.findViewById(R.id.input)).setText("Hund");
    assertEquals("Hund", shown(card));
    // The latch opens on the first audio write. Awaiting it with a 5 s timeout, instead of only
    // idling the looper, lets playback that finishes on another thread be observed.
    CountDownLatch played = new CountDownLatch(1);
    ShadowAudioTrack.addAudioDataListener((track, samples, format) -> played.countDown());
    // A row view for the selected position is built from the adapter and its sound button clicked;
    // the row is not looked up among the ListView's children.
    card.wordList.adapter.getView(card.wordList.position, null, card.wordList.listView).findViewById(R.id.sound).performClick();
    assertTrue(played.await(5, TimeUnit.SECONDS));
    // Clicking the selected position opens that word. The started intent is then replayed into a
    // TranslateActivity, whose page must hold the expected translation "pes".
    card.wordList.listView.performItemClick(null, card.wordList.position, 0);
    Intent intent = shadowOf(card).getNextStartedActivity();
    assertTrue(StartTest.page(Robolectric.buildActivity(TranslateActivity.class, intent).setup().get()).contains("pes"));
  }

  /**
   * Started as the keyboard starts it: through the app's action.
   */
  private static IncomingMessageDialog dialog()
  {
    // The action is resolved through the package manager before the activity is built, so the test
    // also fails if the manifest no longer routes this action to IncomingMessageDialog.
    Intent offer = new Intent("com.evrivo.langenscheidt.standard.german_czech.OFFER_KEYBOARD");
    assertEquals(IncomingMessageDialog.class.getName(), offer.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
    return Robolectric.buildActivity(IncomingMessageDialog.class, offer).setup().get();
  }

  @Test
  public void keyboardOfferAnswersAndOpensTheStore()
  {
    // Three separate dialog activities, so each button path starts from a fresh state.
    IncomingMessageDialog yes = dialog(), no = dialog(), box = dialog();
    yes.findViewById(R.id.positive).performClick();
    no.findViewById(R.id.negative).performClick();
    assertTrue(yes.accepted && yes.isFinishing() && no.isFinishing());
    assertFalse(no.accepted);
    // CompoundButton.performClick toggles the box. After setChecked(true) the first click leaves
    // it unchecked, which must reveal inputView and keep the dialog open. The second click checks
    // it again, which must start a view of the store address and finish.
    box.checkBox.setChecked(true);
    box.checkBox.performClick();
    assertEquals(View.VISIBLE, box.inputView.getVisibility());
    assertFalse(box.isFinishing());
    box.checkBox.performClick();
    assertEquals("http://redirect.vendor.example/fcgid/go.fcg?prod=4688", shadowOf(box).getNextStartedActivity().getDataString());
    assertTrue(box.isFinishing());
  }

  /**
   * Each call creates a new WidgetWordSmall instance through the shadow widget manager, with
   * R.layout.widget_small_message as its initial layout, and returns the view the provider's
   * update produced.
   */
  static View widget()
  {
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    return widgets.getViewFor(widgets.createWidget(WidgetWordSmall.class, R.layout.widget_small_message));
  }

  private static String text(View view, int id)
  {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  @Test
  public void widgetShowsAWordOfTheBaseOrItsMessage() throws Exception
  {
    // Before any base is installed, the widget's root view is a TextView whose message starts with
    // "No dictionary".
    View view = widget();
    assertTrue(((TextView) view).getText().toString().startsWith("No dictionary"));
    InstalledBase.install();
    // The returned view is ignored; the call only creates and updates one widget right after the
    // install.
    widget();
    Robolectric.buildService(EvrivoService.class).create(); // another app's service: its builders come after the widget's
    String word = null;
    // Three fresh widgets give three random draws, so the locking rule below is checked more than
    // once; word keeps the last draw for the click test.
    for (int i = 0; i < 3; i++)
    {
      view = widget();
      word = text(view, R.id.word);
      String translation = text(view, R.id.translation);
      // a random word: entries from S on are locked in the demo and show no translation, the others their own
      assertTrue(word + ": " + translation, word.compareToIgnoreCase("S") >= 0 ? translation.isEmpty() : translation.startsWith(word));
    }
    // A click on the last widget's view must start TranslateActivity through the application and
    // make its word the current entry of the History built with (byte) 0.
    view.performClick();
    StartTest.idle();
    assertEquals(TranslateActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    assertEquals(word, new History((byte) 0).current().getWord());
  }
}
