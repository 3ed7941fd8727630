package com.evrivo.langenscheidt.standard.german_czech;

import android.os.AsyncTask;

/**
 * Asks the file server for the sizes of the base's two parts; the wizard shows them.
 */
final class SizeTask extends AsyncTask
{
  final LoadBase activity;

  SizeTask(LoadBase activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // On failure, any size not yet fetched keeps its old value; showSizes still runs on the main
    // thread afterwards.
    try
    {
      activity.firstPartSize[0] = StreamingBase.getSize(activity, Launcher.BASE_FILES);
      activity.secondPartSize[0] = StreamingBase.getSize(activity, Launcher.SOUND_FILES);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    activity.showSizes();
  }
}
