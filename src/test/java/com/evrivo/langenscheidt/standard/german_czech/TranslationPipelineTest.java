/*
 * Tests the translation pipeline without any screen. A Launcher from InstalledBase gets an
 * ITranslationTarget that records the last HTML it is given. translate looks a word up, makes it
 * ClientState's current item and runs TranslationRunnable on the test thread; idling the main
 * looper afterwards lets posted output reach the target. The tests check the styled HTML for both
 * directions and the spannable text of the launcher's second builder.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.text.style.StyleSpan;

import com.evrivo.langenscheidt.standard.german_czech.translation.builder.HtmlBuilder;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.SimpleSpannableBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslationPipelineTest
{
  private Launcher launcher;
  /**
   * The last HTML given to the target; it keeps the previous page if a run loads nothing.
   */
  private String shown;

  @Before
  public void setUp() throws Exception
  {
    launcher = InstalledBase.launcher();
    launcher.target = new ITranslationTarget()
    {
      public void loadHtml(String html)
      {
        shown = html;
      }

      public Handler getProgressHandler()
      {
        return new Handler(Looper.getMainLooper());
      }
    };
  }

  private String translate(Dictionary dictionary, String word)
  {
    WordItem item = dictionary.findWord(word, -1, true);
    ClientState.setCurrentWordItem(item);
    new TranslationRunnable(launcher, item).run();
    shadowOf(Looper.getMainLooper()).idle();
    return shown;
  }

  @Test
  public void wordsOfBothDirectionsComeBackAsStyledPages()
  {
    Dictionary german = launcher.getCurrentDictionary();
    String page = translate(german, "Haus");
    assertTrue(page, page.contains(">dům</span>"));
    assertTrue(page.contains(".S0 {color:#"));
    assertTrue(page.contains("<img class='sound'"));
    // The page loaded must be exactly the output of builders[0], an HtmlBuilder.
    assertEquals(page, ((HtmlBuilder) launcher.builders[0]).getOutput());

    page = translate(german.getReverse(), "kočka");
    assertTrue(page, page.contains(">Katze</span>"));
    // Pages of the reverse direction carry dict:/ links.
    assertTrue(page.contains("dict:/"));
  }

  @Test
  public void shortTranslationIsStyledText()
  {
    translate(launcher.getCurrentDictionary(), "Hund");
    CharSequence text = ((SimpleSpannableBuilder) launcher.builders[1]).getSpannable();
    assertTrue(text.toString(), text.toString().startsWith("Hund"));
    // Exactly one StyleSpan must cover the first four characters, the headword "Hund".
    StyleSpan[] bold = ((android.text.Spanned) text).getSpans(0, 4, StyleSpan.class);
    assertEquals(1, bold.length);
  }
}
