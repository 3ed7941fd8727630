/*
 * Robolectric tests for what the lookup screen's options menu opens: history, direction switch,
 * info dialog with about and section pages, fuzzy search and the flash-card export. setUp installs
 * the base, keeps the ActivityController so a test can destroy and rebuild Start, and waits until
 * Start is not busy. Helpers do four jobs: type a word; press ENTER to open an article; click a
 * menu item and return the activity it started; fetch the latest AlertDialog. Started intents are
 * replayed into activities built by Robolectric, so each screen is checked as its intent leaves
 * it.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The screens and dialogs reached from the lookup screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest
{
  /**
   * Kept so the direction test can run pause, stop and destroy on the first Start before building
   * a second one.
   */
  private ActivityController<Start> controller;
  private Start start;

  @Before
  public void setUp() throws Exception
  {
    InstalledBase.install();
    controller = Robolectric.buildActivity(Start.class).setup();
    start = controller.get();
    assertTrue(StartTest.until(() -> !start.isBusy));
  }

  private void type(String word)
  {
    EditText input = start.views.getInputWidget().getEditText();
    input.requestFocus();
    input.setText(word);
    StartTest.idle();
  }

  private void open(String word)
  {
    type(word);
    EditText input = start.views.getInputWidget().getEditText();
    // A full down-and-up ENTER pair on the input; each pair opens one article.
    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    StartTest.idle();
  }

  private Intent menu(int item)
  {
    // getNextStartedActivity takes the intent off the shadow's queue, so later calls only see
    // newer starts; items that only show a dialog leave null here.
    shadowOf(start).clickMenuItem(item);
    StartTest.idle();
    return shadowOf(start).getNextStartedActivity();
  }

  private static AlertDialog dialog()
  {
    // getLatestDialog returns the most recently shown dialog, so it must be called after the
    // action that shows it.
    return (AlertDialog) ShadowAlertDialog.getLatestDialog();
  }

  @Test
  public void historyListsTheOpenedWordsAndOpensThem() throws Exception
  {
    open("Hund");
    open("Katze");
    // History lists the newest word first: "Katze", then "Hund".
    HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, menu(Start.MENU_HISTORY)).setup().get();
    assertEquals("Katze", ((WordItem) history.adapter.getItem(0)).getWord());
    assertEquals("Hund", ((WordItem) history.adapter.getItem(1)).getWord());
    ListView list = history.getListView();
    // populateItems lays out the list's rows so performItemClick can click position 1, "Hund". The
    // started intent must carry history=true and open the page with "pes".
    shadowOf(list).populateItems();
    shadowOf(list).performItemClick(1);
    Intent intent = shadowOf(history).getNextStartedActivity();
    assertTrue(intent.getBooleanExtra("history", false));
    assertTrue(StartTest.page(Robolectric.buildActivity(TranslateActivity.class, intent).setup().get()).contains("pes"));
  }

  @Test
  public void directionSwitchShowsTheCzechHeadwordsAndIsKept() throws Exception
  {
    menu(Start.MENU_INFO);
    dialog().dismiss();
    menu(Start.MENU_DIRECTION);
    // Item 1 of the direction list is Czech to German. Choosing it must switch to dictionary id
    // 4722, whose first word is "auto".
    assertEquals("Čeština → Deutsch", start.dialogItems.get(1));
    shadowOf(dialog()).clickOnItem(1);
    StartTest.idle();
    assertEquals(4722, start.getDictionary().dictId);
    assertEquals("auto", start.getDictionary().getWordText(0));
    menu(Start.MENU_INFO);
    // After the switch, the info dialog's second item is the Czech "Zkratky" rather than the
    // German "Abkürzungen" checked in the next test.
    assertEquals("Zkratky", dialog().getListView().getAdapter().getItem(1));
    // the next start opens on the direction and the input in use when the user left
    type("pes");
    // The first Start is destroyed and a new one built. The new one must reopen on the Czech
    // direction, with "pes" as the first visible word.
    controller.pause().stop().destroy();
    start = Robolectric.buildActivity(Start.class).setup().get();
    assertTrue(StartTest.until(() -> !start.isBusy));
    StartTest.idle();
    assertEquals("Čeština → Deutsch", start.getTitle().toString());
    assertEquals("pes", start.getDictionary().getWordText(start.wordList.listView.getFirstVisiblePosition()));
  }

  @Test
  public void infoDialogOpensAboutAndTheSections() throws Exception
  {
    menu(Start.MENU_INFO);
    // Item 0 must open AboutActivity and item 1 a section page.
    assertEquals("Softwareinfo", dialog().getListView().getAdapter().getItem(0));
    assertEquals("Abkürzungen", dialog().getListView().getAdapter().getItem(1));
    shadowOf(dialog()).clickOnItem(0);
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    // About's content holds a WebView as its first child; its loaded data must name the product,
    // the demo status and the link.
    WebView view = (WebView) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
    String page = shadowOf(view).getLastLoadDataWithBaseURL().data;
    assertTrue(page, page.contains("German-Czech Dictionary") && page.contains("Demo version") && page.contains("http://www.vendor.example"));
    menu(Start.MENU_INFO);
    shadowOf(dialog()).clickOnItem(1);
    Intent section = shadowOf(start).getNextStartedActivity();
    // The section intent must carry type 102 and open a page that lists "Adjektiv".
    assertEquals(102, section.getIntExtra("type", 0));
    assertTrue(StartTest.page(Robolectric.buildActivity(TranslateActivity.class, section).setup().get()).contains("Adjektiv"));
  }

  @Test
  public void fuzzySearchListsTheClosestWordFirst() throws Exception
  {
    // The misspelt input is set without idling; the fuzzy menu item reads it when clicked.
    start.views.getInputWidget().getEditText().setText("Hauz");
    FuzzySearch search = Robolectric.buildActivity(FuzzySearch.class, menu(Start.MENU_FUZZY)).setup().get();
    // The results arrive asynchronously, so the adapter is polled until it exists.
    assertTrue(StartTest.until(() -> search.getListAdapter() != null));
    assertEquals("Haus", search.getListAdapter().getItem(0));
    // Two simulated seconds give any delayed progress dialog time to appear, and it must not be
    // showing once results are listed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertFalse("no progress over the results", ((ProgressHandler) search.stateHandler).progressDialog.isShowing());
  }

  @Test
  public void flashCardGoesToTheFlashCardAppOrOffersIt()
  {
    type("Baum");
    menu(Start.MENU_FLASH_CARD);
    // The first offer, for "Baum", is declined with the negative button.
    dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    type("Hund");
    menu(Start.MENU_FLASH_CARD);
    assertEquals("Add \"Hund\" to your flash cards?", shadowOf(dialog()).getMessage().toString());
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    StartTest.idle();
    // With no flash-card app resolvable, confirming must lead to a dialog saying it is not
    // installed.
    assertTrue(shadowOf(dialog()).getMessage().toString().contains("not installed"));

    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = "com.paragon.all_flash";
    info.activityInfo.name = "Insert";
    // Registering an activity for the INSERT action makes the flash-card app resolvable.
    // Confirming must then start it with "Hund" as the first entry of the "card" string array and
    // sound set to true.
    shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent("com.paragon.all_flash.action.INSERT"), info);
    menu(Start.MENU_FLASH_CARD);
    dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    StartTest.idle();
    Intent card = shadowOf(start).getNextStartedActivity();
    assertEquals("com.paragon.all_flash.action.INSERT", card.getAction());
    assertEquals("Hund", card.getStringArrayExtra("card")[0]);
    assertTrue(card.getBooleanExtra("sound", false));
  }
}
