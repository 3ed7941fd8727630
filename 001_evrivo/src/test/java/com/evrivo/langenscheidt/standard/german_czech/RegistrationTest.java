package com.evrivo.langenscheidt.standard.german_czech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest
{
  @Test
  public void lockedEntryOffersRegistrationThatTheServerRefuses() throws Exception
  {
    Start start = new StartTest().started();
    TranslateActivity article = StartTest.open(start, "Tisch");
    String page = StartTest.page(article);
    assertTrue(page, page.contains("http://Registration/") && page.contains(WindowBuy.getBuyUrl(article)) && page.contains("vendor.example/support"));

    shadowOf(article.contentView).getWebViewClient().shouldOverrideUrlLoading(article.contentView,
        "http://Registration/com.evrivo.langenscheidt.standard.german_czech");
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    EditText first = (EditText) dialog.findViewById(2131296334);
    first.setText("04721");
    assertTrue(dialog.findViewById(2131296335).hasFocus());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    StartTest.idle();
    assertEquals("The serial number is not valid.",
        ((TextView) ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString());

    Intent check = new Intent(article, SerialCheckActivity.class).putExtra("sn", "A102AD-04721-00000-00000").putExtra("type", 0);
    SerialCheckActivity activity = Robolectric.buildActivity(SerialCheckActivity.class, check).setup().get();
    StartTest.idle();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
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
    assertEquals("http://redirect.vendor.example/fcgid/go.fcg?shell=4895&base=02AD&lang=en", intent.getDataString());
  }
}
