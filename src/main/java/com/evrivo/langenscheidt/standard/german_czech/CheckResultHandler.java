/*
 * Handles the serial check result for LaunchTask. An accepted result stamps the current time as
 * "lastActivation"; any other result removes the "registered" and "sn" entries. Either way, the
 * launch continues through finishCheck(true).
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.Helper;

final class CheckResultHandler extends Handler
{
    final LaunchTask task;

    CheckResultHandler(LaunchTask task)
    {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == Helper.ACCEPTED)
            Start.getPreferences(task.launcher.context).edit().putLong("lastActivation", System.currentTimeMillis()).commit();
        else
            Start.getPreferences(task.launcher.context).edit().remove("registered").remove("sn").commit();
        task.finishCheck(true);
    }
}
