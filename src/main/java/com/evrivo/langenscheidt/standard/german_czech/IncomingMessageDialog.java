package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;

/**
 * The offer of the keyboard app, shown as a dialog. Checking the box opens the keyboard's store page, clearing it
 * shows the input view instead of the message; the buttons accept or refuse, and the choice is the result.
 */
public class IncomingMessageDialog extends Activity
{
  CheckBox checkBox;
  View messageView;
  View inputView;
  /**
   * Decides the result: RESULT_OK when set, RESULT_CANCELED otherwise, also when the activity
   * finishes without close().
   */
  boolean accepted;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.incoming_message);
    checkBox = (CheckBox) findViewById(R.id.check);
    messageView = findViewById(R.id.message);
    inputView = findViewById(R.id.input);
    checkBox.setOnClickListener(new DialogCheckClickListener(this));
    findViewById(R.id.positive).setOnClickListener(new PositiveClickListener(this));
    findViewById(R.id.negative).setOnClickListener(new NegativeClickListener(this));
  }

  final void close()
  {
    // The result is set before finish so the caller receives it.
    setResult(accepted ? RESULT_OK : RESULT_CANCELED);
    finish();
  }

  static void showInput(IncomingMessageDialog dialog)
  {
    ((InputMethodManager) dialog.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(dialog.inputView, 0);
  }
}
