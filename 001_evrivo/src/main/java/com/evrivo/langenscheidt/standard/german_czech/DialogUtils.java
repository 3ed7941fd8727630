package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The dialogs of an activity that registers the app or offers to buy it.
 */
public class DialogUtils
{
  final Activity activity;

  public DialogUtils(Activity activity)
  {
    this.activity = activity;
  }

  public final Activity getActivity()
  {
    return activity;
  }

  /**
   * Tells that the typed serial number is not valid.
   */
  public final void showError()
  {
    new AlertDialog.Builder(activity).setMessage(R.string.wrong_serial).setPositiveButton(android.R.string.ok, null).show();
  }
}
