package com.evrivo.langenscheidt.standard.german_czech;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the base's files from the vendor's file server (its address: the preference base.url, else the string
 * base_url) into the base's folder, showing the progress in the given view.
 */
final class StreamingBase
{
  /**
   * The six files: the first part (dictionaries, morphology), then the second (sounds).
   */
  static final String[] FILES = { Launcher.BASE_FILES[0], Launcher.BASE_FILES[1], Launcher.BASE_FILES[2],
      Launcher.BASE_FILES[3], Launcher.SOUND_FILES[0], Launcher.SOUND_FILES[1] };

  final Activity context;
  final TextView statusView;
  final ProgressBar progressBar;
  /**
   * Set by the cancel button on the UI thread and read by the download loop on the worker thread.
   */
  volatile boolean cancelled;
  /**
   * completedBytes counts the files already finished and currentBytes the file in progress; the
   * progress shown is their sum.
   */
  long completedBytes;
  long currentBytes;
  String downloadedText;
  String totalText;

  StreamingBase(Activity context, View view)
  {
    this.context = context;
    statusView = (TextView) view.findViewById(R.id.load_status);
    progressBar = (ProgressBar) view.findViewById(R.id.load_progress);
    view.findViewById(R.id.load_cancel).setOnClickListener(new StreamingClickListener(this));
  }

  static String getUrl(Context context)
  {
    return Start.getPreferences(context).getString("base.url", context.getString(R.string.base_url));
  }

  /**
   * The size of the named files on the file server.
   */
  static long getSize(Context context, String[] names) throws IOException
  {
    // Each name costs one HEAD request. A missing length fails the whole sum, and so does a file
    // over Integer.MAX_VALUE bytes, for which getContentLength also gives -1.
    long size = 0;
    for (String name : names)
    {
      HttpURLConnection connection = (HttpURLConnection) new URL(getUrl(context) + name).openConnection();
      connection.setRequestMethod("HEAD");
      if (connection.getContentLength() < 0)
        throw new IOException("No size for " + name);
      size += connection.getContentLength();
      connection.disconnect();
    }
    return size;
  }

  /**
   * Loads the files whose index skip lacks, totalSize bytes in all, on a worker thread.
   */
  final void start(ArrayList skip, long totalSize, int mode)
  {
    cancelled = false;
    currentBytes = 0;
    totalText = Formatter.formatFileSize(context, totalSize);
    progressBar.setSecondaryProgress(0);
    String[] urls = new String[FILES.length];
    for (int i = 0; i < urls.length; i++)
      urls[i] = getUrl(context) + FILES[i];
    // The loading runs off the UI thread; progress comes back through runOnUiThread.
    new Thread(new DownloadTask(this, 0, skip, urls, FILES, totalSize, mode)).start();
  }

  /**
   * Loads url into tmpName in the base's folder, then renames it to name; mode 2 loads over Wi-Fi only.
   */
  final void downloadFile(String url, String tmpName, long totalSize, int mode, String name) throws IOException
  {
    if (mode == 2 && Mobile.isMobile(context))
      throw new IOException(context.getString(R.string.no_wifi));
    File dir = Utils.getBaseDir(context);
    // tmpName is appended to the folder's path with no separator, so it must start with one:
    // "/a.prc.tmp" gives base/a.prc.tmp.
    File tmp = new File(dir.getPath() + tmpName);
    ProgressUpdater updater = new ProgressUpdater(this, totalSize);
    InputStream in = new URL(url).openStream();
    OutputStream out = new FileOutputStream(tmp);
    try
    {
      byte[] buffer = new byte[8192];
      // Stops at the end of the stream or on cancel. Since cancelled is checked before each read,
      // at most one 8192-byte buffer is written after a cancel.
      for (int n; !cancelled && (n = in.read(buffer)) > 0;)
      {
        out.write(buffer, 0, n);
        currentBytes += n;
        // The text counts the bytes of the finished files plus this one.
        downloadedText = Formatter.formatFileSize(context, completedBytes + currentBytes);
        // Every chunk posts the same updater, so the UI shows the latest counts.
        context.runOnUiThread(updater);
      }
    }
    finally
    {
      in.close();
      out.close();
    }
    completedBytes += currentBytes;
    currentBytes = 0;
    // Only a complete, uncancelled file gets its final name; a cancelled one is deleted so no
    // partial file takes that name.
    if (cancelled)
      tmp.delete();
    else
      tmp.renameTo(new File(dir, name));
  }

  /**
   * Cancel.
   */
  final void onActionClick()
  {
    cancelled = true;
  }

  /**
   * Reports to the wizard: 0 cancelled, 1 done, 2 failed (text: the error).
   */
  static void report(int status, String text)
  {
    // Needs LoadBase.instance to be set, that is, the wizard alive. The status is the message's
    // what, and the text goes under "Error".
    Message message = LoadBase.instance.handler.obtainMessage(status);
    message.getData().putString("Error", text);
    message.sendToTarget();
  }

  /**
   * After the last failed try: the partial files go.
   */
  static void deletePartialFiles(StreamingBase base)
  {
    // The name plus ".tmp" matches the temporary names that downloadFile writes to.
    for (String name : FILES)
      new File(Utils.getBaseDir(base.context), name + ".tmp").delete();
  }
}
