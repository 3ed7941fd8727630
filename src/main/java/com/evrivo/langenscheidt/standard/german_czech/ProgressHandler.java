package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Drives the progress dialog: 0 starts a delayed show, 13 shows it, 14 dismisses it.
 */
public class ProgressHandler extends Handler
{
  Activity activity;
  ProgressDialog progressDialog;

  public ProgressHandler(Activity owner)
  {
    activity = owner;
    // Built once per handler and reused for every show and dismiss. It cannot be cancelled, so
    // only code 14 closes it.
    progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage(activity.getString(R.string.please_wait));
    progressDialog.setIndeterminate(true);
    progressDialog.setCancelable(false);
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      // Show the dialog only if the work takes longer than a second.
      sendMessageDelayed(obtainMessage(13), 1000L);
      break;
    case 14:
      // A show still pending is dropped, so work done within the second shows no dialog.
      removeMessages(13);
      // Skipped once the activity is finishing, since its window may already be gone.
      if ((progressDialog != null) && (progressDialog.isShowing()) && (!activity.isFinishing()))
        progressDialog.dismiss();
      break;
    case 13:
      // Nothing is shown if the dialog is already up or the activity is closing.
      if ((progressDialog != null) && ((progressDialog.isShowing()) || (activity.isFinishing())))
        break;
      progressDialog.show();
      break;
    default:
      // Unknown codes go to the base handler.
      super.handleMessage(message);
    }
  }
}
