package com.evrivo.guard.ui;

import android.app.Activity;
import android.os.Bundle;

import com.evrivo.guard.Helper;

/**
 * Asks the activation server about the serial "sn" and returns its answer to the caller: RESULT_OK when accepted,
 * else RESULT_CANCELED with the server's "error".
 */
public class SerialCheckActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // No content view is set; SerialCheckHandler sets the result and finishes this activity once
    // the server answers.
    Helper.checkSerial(this, getIntent().getStringExtra("sn"), new SerialCheckHandler(this));
  }
}
