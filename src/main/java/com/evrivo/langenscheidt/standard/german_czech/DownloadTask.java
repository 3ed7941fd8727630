/*
 * Downloads a fixed set of six files to temporary names on a worker thread and retries the whole
 * set when a pass fails. Each pass resets the shared completedBytes counter, then calls
 * downloadFile for each index that is not skipped; the first exception ends the pass. The outcome
 * goes to StreamingBase.report: 0 on cancel, 1 on success, and 2 after the third failed pass, once
 * deletePartialFiles has run.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.util.Log;

import java.util.ArrayList;

/**
 * Downloads files on a worker thread; initialBytes counts the bytes already done when a pass starts.
 */
final class DownloadTask implements Runnable {
    final StreamingBase base;
    final long initialBytes;
    /**
     * Indexes, held as boxed Integers, whose files are left out of every pass.
     */
    final ArrayList skipIndexes;
    final String[] fileUrls;
    final String[] fileNames;
    final long totalSize;
    final int mode;

    DownloadTask(StreamingBase base, long initialBytes, ArrayList skipIndexes, String[] fileUrls, String[] fileNames, long totalSize, int mode) {
        this.base = base;
        this.initialBytes = initialBytes;
        this.skipIndexes = skipIndexes;
        this.fileUrls = fileUrls;
        this.fileNames = fileNames;
        this.totalSize = totalSize;
        this.mode = mode;
    }

    @Override
    public final void run() {
        int attempt = 0;
        Exception error;

        // Downloads all six files, retrying the whole set up to three times on failure
        while(true) {
            // Seeds the progress counter with the bytes already done.
            this.base.completedBytes = this.initialBytes;
            ++attempt;
            int index = 0;

            while(true) {
                // Only indexes 0 to 5 are visited, so fileUrls and fileNames need at least six
                // entries.
                if(index >= 6) {
                    error = null;
                    break;
                }

                try {
                    // After a cancel the remaining indexes are stepped past without downloading,
                    // so the pass ends with no error and the cancel branch below reports.
                    if(!this.base.cancelled && !this.skipIndexes.contains(index)) {
                        this.base.downloadFile(this.fileUrls[index], "/" + this.fileNames[index] + ".tmp", this.totalSize, this.mode, this.fileNames[index]);
                    }

                    ++index;
                    continue;
                } catch (Exception exception) {
                    error = exception;
                    Log.e(this.getClass().getName(), "Unable to initialize the download for fileUrl=" + this.fileUrls[index], error);
                }

                break;
            }

            if(this.base.cancelled) {
                StreamingBase.report(0, "");
                return;
            }

            if(!this.base.cancelled && error == null) {
                StreamingBase.report(1, "NO_ERROR");
                return;
            }

            // At most three passes: after the third failure control leaves the outer loop,
            // otherwise it waits 3 seconds and tries the whole set again.
            if(!this.base.cancelled && attempt >= 3) {
                break;
            }

            try {
                Thread.sleep(3000L);
            } catch (InterruptedException interrupted) {
                interrupted.printStackTrace();
            }
        }

        StreamingBase.deletePartialFiles(this.base);
        StreamingBase.report(2, error != null ? error.getMessage() : null);
    }
}
