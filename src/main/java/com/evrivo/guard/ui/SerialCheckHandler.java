/*
 * Receives the serial check's answer, saves an accepted serial together with the activation time
 * and the registered flag, then finishes the activity with RESULT_OK or RESULT_CANCELED. The
 * server's "error" goes back to the caller either way.
 */
package com.evrivo.guard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.Helper;
import com.evrivo.langenscheidt.standard.german_czech.Start;

/**
 * Stores an accepted serial as the registration and hands the answer back to the caller.
 */
final class SerialCheckHandler extends Handler
{
  final SerialCheckActivity activity;

  SerialCheckHandler(SerialCheckActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    Intent data = new Intent();
    data.putExtra("error", message.getData().getString("error"));
    if (message.what == Helper.ACCEPTED)
    {
      // commit writes synchronously, so the registration is stored before the activity finishes.
      Start.getPreferences(activity).edit().putString("sn", message.getData().getString("sn"))
          .putLong("lastActivation", System.currentTimeMillis()).putBoolean("registered", true).commit();
      activity.setResult(Activity.RESULT_OK, data);
    }
    else
    {
      activity.setResult(Activity.RESULT_CANCELED, data);
    }
    activity.finish();
  }
}
