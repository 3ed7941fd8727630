/*
 * Stand-in for the store's licensing service (LVL). There is no store here: the check always answers
 * "not licensed", so a licence check never lifts the demo limits.
 */
package com.evrivo.lvl;

import android.content.Context;

public class LVLChecker
{
  public LVLChecker(Context context)
  {
  }

  public boolean isLicensed()
  {
    return false;
  }

  /**
   * Nothing is held open.
   */
  public void onDestroy()
  {
  }
}
