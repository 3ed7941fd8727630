/*
 * Delayed step that shows LaunchTask's progress dialog, skipping it when the launching activity is
 * already finishing. dismissProgress removes it if the check ends first.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class ShowProgressRunnable implements Runnable
{
    final LaunchTask task;

    ShowProgressRunnable(LaunchTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        if (!task.launcher.activity.isFinishing())
        {
            task.progressDialog.show();
        }
    }
}
