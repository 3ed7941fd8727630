package com.evrivo.langenscheidt.standard.german_czech;

import android.os.Handler;
import android.os.Message;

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
        task.finishCheck(true);
    }
}
