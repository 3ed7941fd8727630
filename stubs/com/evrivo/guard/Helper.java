/*
 * Stand-in for the vendor's activation server behind the serial check. It always refuses: the handler gets
 * what = 1 (refused) with the serial and an error text in its data.
 */
package com.evrivo.guard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class Helper
{
  public static final int ACCEPTED = 0;
  public static final int REFUSED = 1;

  public static void checkSerial(Context context, String serial, Handler handler)
  {
    Message message = handler.obtainMessage(REFUSED);
    message.getData().putString("sn", serial);
    message.getData().putString("error", "The serial number was not accepted.");
    handler.sendMessage(message);
  }
}
