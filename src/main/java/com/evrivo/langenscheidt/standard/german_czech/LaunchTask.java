/*
 * Runs the launch check in the background. When a base update is needed and possible, it opens
 * LoadBase directly. Otherwise, if the network is up and a stored serial has not been re-checked
 * recently, it calls Helper.checkSerial and waits for CheckResultHandler; in every other case it
 * goes straight to finishCheck. finishCheck either posts message 1 to the caller's handler or
 * opens LoadBase for a result, and then dismisses the progress dialog. The dialog is shown only
 * through a delayed runnable, which dismissProgress cancels, so a quick check may never show it.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.evrivo.guard.Helper;
import com.evrivo.lvl.LVLChecker;

/**
 * Задание для проверки лицензии для данной версии, а также проверка наличия
 * загрузок данных
 *
 */
final class LaunchTask extends AsyncTask
{
    /**
     * proceed passes this to isBaseReady; the serial check path passes true instead, through
     * CheckResultHandler.
     */
    private boolean loadRequested = false;

    /**
     * Taken from the first execute argument inside doInBackground; it receives message 1 when the
     * base is ready.
     */
    private Handler resultHandler;

    final Launcher launcher;
    ProgressDialog progressDialog;

    private Runnable showDelayRunnable;

    private LVLChecker licenseChecker;

    /**
     * Receives the serial check result; CheckResultHandler updates the preferences and then calls
     * finishCheck(true).
     */
    private Handler licenseHandler = new CheckResultHandler(this);

    /**
     * When true, the progress dialog appears only after 1000 ms; otherwise it appears as soon as
     * the launcher's handler runs the runnable.
     */
    private boolean delayStart;

    public LaunchTask(Launcher launcher, boolean delayStart, boolean loadRequested)
    {
        this.launcher = launcher;
        this.delayStart = delayStart;
        this.loadRequested = loadRequested;
    }

    private void proceed()
    {
        finishCheck(loadRequested);
    }

    /**
     * Order matters here: the license checker is released first, then the outcome is routed, and
     * the progress dialog is closed last.
     */
    final void finishCheck(boolean loadRequested)
    {
        if(licenseChecker != null)
            licenseChecker.onDestroy();

        // A ready base notifies the caller; otherwise LoadBase is started with request code 1.
        if(launcher.isBaseReady(false, loadRequested))
            Message.obtain(resultHandler, 1).sendToTarget();
        else
            openLoadActivity();

        dismissProgress();
    }

    private void openLoadActivity()
    {
        launcher.activity.startActivityForResult(new Intent(launcher.activity, LoadBase.class), 1);
    }

    private void dismissProgress()
    {
        // The pending show is removed first, so it cannot pop the dialog up after it has been
        // dismissed.
        launcher.getHandler().removeCallbacks(showDelayRunnable);
        progressDialog.dismiss();
    }

    @Override
    protected final Object doInBackground(Object[] objectArray)
    {
        // execute must be given a Handler[] whose first element receives the ready message; any
        // other array type fails this cast.
        resultHandler = ((Handler[]) objectArray) [0];
        UpdateBase updateBase = new UpdateBase(launcher.context);
        // The update path skips finishCheck, so resultHandler gets no message and the load
        // activity takes over.
        if (updateBase.isUpdateNeeded() && updateBase.canUpdate())
        {
            launcher.listener.onBaseUpdate();
            openLoadActivity();
            dismissProgress();
        }
        else if (Utils.isNetworkAvailable(launcher.context))
        {
            // the stored serial number is re-checked once it is older than 90 days
            boolean checkNeed = Start.getPreferences(launcher.context).getString("sn", null) != null
                && (System.currentTimeMillis() - Start.getPreferences(launcher.context).getLong(
                    "lastActivation", 0) > 7776000000L);
            if (checkNeed)
            {
                // the result comes back through licenseHandler
                String key = Start.getPreferences(launcher.context).getString("sn", null);
                Helper.checkSerial(launcher.context, key, licenseHandler);
            }
            else
            {
                proceed();
            }
        }
        else
        {
            proceed();
        }
        return null;
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Built here on the UI thread but shown only later, by ShowProgressRunnable.
        ProgressDialog progressDialog = new ProgressDialog(launcher.activity);
        progressDialog.setTitle(null);
        progressDialog.setMessage(launcher.context.getString(R.string.verifying_sn));
        progressDialog.setIndeterminate(true);
        this.progressDialog = progressDialog;

        showDelayRunnable = new ShowProgressRunnable(this);
        launcher.getHandler().postDelayed(showDelayRunnable, delayStart ? 1000 : 0);
    }

}
