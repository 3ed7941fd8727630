/*
 * Dialog button handler: any click hands the stored DialogUtils to WindowRegister.registerSerial,
 * whichever button was pressed.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.DialogInterface;

/**
 * Sends the typed serial number to be checked.
 */
final class RegisterClickListener implements DialogInterface.OnClickListener
{
  final DialogUtils utils;

  RegisterClickListener(DialogUtils utils)
  {
    this.utils = utils;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    WindowRegister.registerSerial(utils);
  }
}
