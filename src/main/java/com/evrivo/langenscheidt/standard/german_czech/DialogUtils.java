package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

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
    // A null listener on OK only dismisses the dialog.
    new AlertDialog.Builder(activity).setMessage(R.string.wrong_serial).setPositiveButton(android.R.string.ok, null).show();
  }

  /**
   * The three fields of the serial number, with Register, Buy and Cancel.
   */
  public final void showRegisterDialog()
  {
    View view = LayoutInflater.from(activity).inflate(R.layout.register, null);
    WindowRegister.setupFields(view, activity);
    // Takes no view, so it relies on setupFields having just set up this one.
    WindowRegister.restoreFields();
    // Cancel has no listener and just closes the dialog; Register and Buy go to their listeners.
    new AlertDialog.Builder(activity).setTitle(R.string.label_registration).setView(view)
        .setPositiveButton(R.string.register, new RegisterClickListener(this))
        .setNeutralButton(R.string.label_buy_cd, new BuyDialogClickListener(this))
        .setNegativeButton(android.R.string.cancel, null).show();
  }
}
