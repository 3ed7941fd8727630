/*
 * Robolectric tests of the main lookup screen, Start, together with static helpers the other test
 * classes use: open, idle, until and page. setUp installs the base and builds Start, waiting until
 * its isBusy flag clears. Tests type into the input, press keys on the input or the list, and
 * check three things: the listed words, the started intents (TranslateActivity or a web search),
 * and the HTML the translation screen loads into its WebView. typedWordOpensItsArticle can be run
 * with any word through the "word" system property; it prints the list and the article text.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The app from its start: java property "word" (default Haus) is typed, and what the screens show is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
  private Start start;

  @Before
  public void setUp() throws Exception
  {
    InstalledBase.install();
    start = Robolectric.buildActivity(Start.class).setup().get();
    assertTrue(until(() -> !start.isBusy));
  }

  /**
   * Runs setUp again, which installs the base and builds a new Start, then returns it.
   */
  Start started() throws Exception
  {
    setUp();
    return start;
  }

  /**
   * Types the word into the lookup screen, presses ENTER and shows the article opened.
   */
  static TranslateActivity open(Start start, String word)
  {
    EditText input = start.views.getInputWidget().getEditText();
    input.requestFocus();
    input.setText(word);
    idle();
    // IME_NULL is the action that ENTER from a hardware keyboard sends. The helper then expects
    // the action to have started an activity, and builds a TranslateActivity from it.
    input.onEditorAction(android.view.inputmethod.EditorInfo.IME_NULL);
    idle();
    return Robolectric.buildActivity(TranslateActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
  }

  static void idle()
  {
    // idle runs only the tasks due now; it does not move the looper's clock forward.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Runs the main looper until the condition holds, while workers (start checks, downloads) go on; at most 20 s.
   */
  static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException
  {
    // 2000 rounds of 10 ms sleep give the 20 s limit. The condition is checked before each round
    // and once more for the result, so one that already holds returns at once without idling.
    for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++)
    {
      idle();
      Thread.sleep(10);
    }
    return condition.getAsBoolean();
  }

  private void type(String text)
  {
    EditText input = start.views.getInputWidget().getEditText();
    input.requestFocus();
    input.setText(text);
    // The cursor goes to the end, so backspace and typed keys act after the last character.
    input.setSelection(text.length());
    idle();
  }

  private static void press(android.view.View view, int keyCode)
  {
    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    idle();
  }

  private String listed()
  {
    StringBuilder words = new StringBuilder();
    for (int i = 0; i < start.getWordAdapter().getCount(); i++)
      words.append(start.getDictionary().getWordText(i)).append(i == start.wordList.position ? "< " : " ");
    return words.toString().trim();
  }

  /**
   * The page the translation screen shows once its worker has built it.
   */
  static String page(TranslateActivity activity) throws InterruptedException
  {
    // The result of until is not checked; the data returned is that of the most recent load, so a
    // later reload replaces what page returns.
    until(() -> shadowOf(activity.contentView).getLastLoadDataWithBaseURL() != null);
    return shadowOf(activity.contentView).getLastLoadDataWithBaseURL().data;
  }

  private TranslateActivity opened()
  {
    Intent intent = shadowOf(start).getNextStartedActivity();
    assertEquals(TranslateActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
  }

  @Test
  public void typedWordOpensItsArticle() throws Exception
  {
    String word = System.getProperty("word");
    type(word == null ? "Haus" : word);
    System.out.println("List: " + listed());
    if (word == null)
      assertEquals("Haus", start.getDictionary().getWordText(start.wordList.position));
    press(start.views.getInputWidget().getEditText(), KeyEvent.KEYCODE_ENTER);
    // peek leaves the intent queued, so opened() can still take it.
    Intent search = shadowOf(start).peekNextStartedActivity();
    // A word from the property that the base lacks may end in a web search; that case only prints
    // the query.
    if (word != null && Intent.ACTION_WEB_SEARCH.equals(search.getAction()))
    {
      System.out.println("Web search: " + search.getStringExtra("query"));
      return;
    }
    String page = page(opened());
    // opened() consumed the single start, so nothing else may be queued.
    assertNull("one ENTER, one article", shadowOf(start).getNextStartedActivity());
    // Script and style blocks are dropped, div tags, cell ends and breaks become spaces, the
    // remaining tags are removed, and whitespace is collapsed to single spaces.
    System.out.println("Article: " + page.replaceAll("(?s)<(script|style)>.*?</\\1>", "").replaceAll("</?div[^>]*>|</td>|<br/>", " ").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim());
    // Styled entries carry class names starting with S.
    assertTrue(page, page.contains("class='S"));
  }

  @Test
  public void previousAndNextWalkTheHistory() throws Exception
  {
    type("Hund");
    press(start.views.getInputWidget().getEditText(), KeyEvent.KEYCODE_ENTER);
    opened();
    type("Katze");
    press(start.views.getInputWidget().getEditText(), KeyEvent.KEYCODE_ENTER);
    TranslateActivity article = opened();
    assertTrue(page(article).contains("kočka"));
    // RoboMenuItem stands in for the options menu. After "Hund" and then "Katze", the newest
    // article must have no next item but a previous one.
    RoboMenuItem next = new RoboMenuItem(TranslateActivity.MENU_NEXT), previous = new RoboMenuItem(TranslateActivity.MENU_PREVIOUS);
    article.window.updateNavigation(next, previous);
    assertFalse(next.isEnabled());
    assertTrue(previous.isEnabled());
    article.onOptionsItemSelected(previous);
    // Previous reloads "Hund"'s page asynchronously, so the test polls for "pes".
    assertTrue(until(() -> shadowOf(article.contentView).getLastLoadDataWithBaseURL().data.contains("pes")));
    article.window.updateNavigation(next, previous);
    assertTrue(next.isEnabled());
  }

  @Test
  public void missingWordGoesToAWebSearch()
  {
    // "Haut" has no entry: ENTER must start one web search whose query starts with the word and a
    // space.
    type("Haut");
    press(start.views.getInputWidget().getEditText(), KeyEvent.KEYCODE_ENTER);
    Intent intent = shadowOf(start).getNextStartedActivity();
    assertEquals(Intent.ACTION_WEB_SEARCH, intent.getAction());
    assertTrue(intent.getStringExtra("query").startsWith("Haut "));
    assertNull("one ENTER, one search", shadowOf(start).getNextStartedActivity());
    // the soft keyboard's Done key
    start.views.getInputWidget().getEditText().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    idle();
    intent = shadowOf(start).getNextStartedActivity();
    assertEquals(Intent.ACTION_WEB_SEARCH, intent.getAction());
    assertNull("one Done, one search", shadowOf(start).getNextStartedActivity());
  }

  @Test
  public void backspaceAndKeysOnTheListEditTheInput()
  {
    type("Hauss");
    // The backspace button removes the last character, and the list follows to "Haus".
    start.findViewById(R.id.backspace).performClick();
    idle();
    assertEquals("Haus", start.views.getInputWidget().getEditText().getText().toString());
    assertTrue(listed().contains("Haus<"));
    start.views.listView.requestFocus();
    // A letter key pressed on the focused list replaces the input with that letter, lowercased,
    // and the list ends at its selected word "Zug".
    press(start.views.listView, KeyEvent.KEYCODE_Z);
    assertEquals("z", start.views.getInputWidget().getEditText().getText().toString());
    assertTrue(listed().endsWith("Zug<"));
  }

  @Test
  public void patternListsTheMatchingWords()
  {
    // "*" matches any run of letters. The four matches are listed with the first selected; ENTER
    // opens that first match, records it in history and starts no web search.
    type("H*s");
    assertEquals("Hals< Hans Hass Haus", listed());
    press(start.views.getInputWidget().getEditText(), KeyEvent.KEYCODE_ENTER);
    opened();
    assertEquals("Hals", new History((byte) 0).current().getWord());
    assertNull("no web search for a pattern", shadowOf(start).getNextStartedActivity());
  }

  @Test
  public void tableLinkShowsTheTableOfThePageOnScreen() throws Exception
  {
    type("Mädchen");
    press(start.views.getInputWidget().getEditText(), KeyEvent.KEYCODE_ENTER);
    ActivityController<TranslateActivity> girl = Robolectric.buildActivity(TranslateActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    WebView view = girl.get().contentView;
    String page = page(girl.get());
    // The first page has a link to table 0 but no table yet.
    assertTrue(page, page.contains("<div><a href='table:0'>") && !page.contains("<table>"));
    // its link to Junge, as the page's script sends it, opens Junge's screen over this one; then Back
    shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "dict:/4721?lang=1#Junge");
    idle();
    // Start is paused while Junge's screen is built and loaded. Its last load is kept so that the
    // reload on resume can be told apart by identity.
    girl.pause();
    page(Robolectric.buildActivity(TranslateActivity.class, shadowOf(girl.get()).getNextStartedActivity()).setup().get());
    Object shown = shadowOf(view).getLastLoadDataWithBaseURL();
    girl.resume();
    assertTrue(until(() -> shadowOf(view).getLastLoadDataWithBaseURL() != shown));
    // Following table:0 must reload the page with the declension table in place.
    shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "table:0");
    page = page(girl.get());
    assertTrue(page, page.contains("<table><tr><td>") && page.contains("des Mädchens"));
  }

  @Test
  public void letterTypedOnAnArticleReturnsToTheInput() throws Exception
  {
    type("Hund");
    press(start.views.getInputWidget().getEditText(), KeyEvent.KEYCODE_ENTER);
    TranslateActivity article = opened();
    page(article);
    // Robolectric's WebView does not hand keys to its key listener: call the one the screen set.
    Object listeners = org.robolectric.util.ReflectionHelpers.getField(article.contentView, "mListenerInfo");
    android.view.View.OnKeyListener keys = org.robolectric.util.ReflectionHelpers.getField(listeners, "mOnKeyListener");
    // A letter key must finish the article with result code 1. That result is then handed to Start
    // by hand with request code 200, which must put "k" in the input and select "Katze".
    keys.onKey(article.contentView, KeyEvent.KEYCODE_K, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_K));
    assertTrue(article.isFinishing());
    assertEquals(1, shadowOf(article).getResultCode());
    start.onActivityResult(200, 1, null);
    idle();
    assertEquals("k", start.views.getInputWidget().getEditText().getText().toString());
    assertTrue(listed().contains("Katze<"));
  }

  @Test
  public void screensTakeTheAppTheme()
  {
    // getThemeResId is not public, so it is called through reflection.
    assertEquals(R.style.ThemeLight, (int) org.robolectric.util.ReflectionHelpers.callInstanceMethod(start, "getThemeResId"));
    HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    assertEquals(R.style.ThemeLight, (int) org.robolectric.util.ReflectionHelpers.callInstanceMethod(history, "getThemeResId"));
  }
}
