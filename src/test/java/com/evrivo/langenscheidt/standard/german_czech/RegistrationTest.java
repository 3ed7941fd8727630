/*
 * Opens the locked entry Tisch through StartTest, follows its Registration link and types serial
 * groups into the register dialog. A one-group serial is rejected in the dialog, while a full one
 * goes to SerialCheckActivity, whose refusal leaves the app unregistered and the entry still
 * locked. A second test checks the URL that the Buy menu opens.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrivo.guard.ui.SerialCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest
{
  /**
   * The page's Registration link, then the serial's groups typed into the register dialog and OK.
   */
  private static void register(TranslateActivity article, String... groups)
  {
    // Calling the page's WebViewClient directly stands in for tapping the link.
    shadowOf(article.contentView).getWebViewClient().shouldOverrideUrlLoading(article.contentView,
        "http://Registration/com.evrivo.langenscheidt.standard.german_czech");
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    for (int i = 0; i < groups.length; i++)
    {
      ((EditText) dialog.findViewById(R.id.serial1 + i)).setText(groups[i]);
      // After each of the first two groups, focus must already be in the next field.
      if (i < 2)
        assertTrue("five digits move on", dialog.findViewById(R.id.serial2 + i).hasFocus());
    }
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    StartTest.idle();
  }

  private static String shownError()
  {
    return ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
  }

  @Test
  public void lockedEntryOffersRegistrationThatTheServerRefuses() throws Exception
  {
    Start start = new StartTest().started();
    TranslateActivity article = StartTest.open(start, "Tisch");
    String page = StartTest.page(article);
    assertTrue(page, page.contains("http://Registration/") && page.contains(WindowBuy.getBuyUrl(article)) && page.contains("vendor.example/support"));

    register(article, "04721");
    // A single group is refused as not valid without any activation request.
    assertTrue(shownError().contains("not valid"));

    // a well-formed serial goes to the activation server, whose refusal the article shows
    AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    register(article, "04721", "13579", "00000");
    ShadowActivity.IntentForResult check = shadowOf(article).getNextStartedActivityForResult();
    // The check is started for a result with request code 100.
    assertEquals(100, check.requestCode);
    // The serial sent for checking is a fixed prefix followed by the three groups joined by '-'.
    assertEquals("A102AD-04721-13579-00000", check.intent.getStringExtra("sn"));
    SerialCheckActivity activity = Robolectric.buildActivity(SerialCheckActivity.class, check.intent).setup().get();
    StartTest.idle();
    assertTrue(activity.isFinishing());
    // The activity's result is handed back to the article by hand, since no real activity stack
    // carries it.
    shadowOf(article).receiveResult(check.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    // The refusal shows in a new dialog, not the one left from the first attempt.
    assertNotSame(error, ShadowAlertDialog.getLatestDialog());
    assertTrue(shownError().contains("not valid"));
    assertFalse(Start.isRegistered(article));
    assertTrue(StartTest.page(StartTest.open(start, "Tisch")).contains("http://Registration/"));
  }

  @Test
  public void buyOpensTheRedirectForThisBrandProductAndLanguage() throws Exception
  {
    Start start = new StartTest().started();
    shadowOf(start).clickMenuItem(Start.MENU_BUY);
    Intent intent = shadowOf(start).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // The Buy URL carries fixed shell, base and lang query values.
    assertEquals("http://redirect.vendor.example/fcgid/go.fcg?shell=4895&base=02AD&lang=en", intent.getDataString());
  }
}
