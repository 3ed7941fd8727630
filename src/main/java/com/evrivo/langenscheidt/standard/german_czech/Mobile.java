package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;

/**
 * The notice before a download over mobile data; once loading over it is accepted ("load.accepted"), it is not shown
 * again.
 */
final class Mobile
{
  private Mobile()
  {
  }

  static boolean isMobile(Context context)
  {
    NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    // With no active network this is false, so isLoadAccepted lets the download start without
    // asking.
    return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
  }

  /**
   * True when the download may start: not on mobile data, or loading over it accepted; else the notice asks.
   */
  static boolean isLoadAccepted(Activity activity)
  {
    SharedPreferences preferences = Start.getPreferences(activity);
    // Once accepted, the notice is never shown again on mobile data.
    if (!isMobile(activity) || preferences.getBoolean("load.accepted", false))
      return true;
    CheckBox checkBox = new CheckBox(activity);
    checkBox.setText(R.string.mobile_accept);
    new AlertDialog.Builder(activity).setMessage(R.string.mobile_text).setView(checkBox)
        .setPositiveButton(android.R.string.ok, new AcceptLoadClickListener(checkBox, preferences, activity))
        .setOnCancelListener(new MobileCancelListener(activity)).show();
    // The caller stops here; the download resumes only from onLoadDialogClosed.
    return false;
  }

  /**
   * The notice is closed: the download starts if loading over mobile data was accepted.
   */
  static void onLoadDialogClosed(DialogInterface dialog)
  {
    // LoadBase.instance must be set, and the download starts only if acceptance was stored.
    if (Start.getPreferences(LoadBase.instance).getBoolean("load.accepted", false))
      LoadBase.instance.onDialogConfirmed();
  }
}
