/*
 * Refreshes the download status: it writes the downloaded-of-total text and sets the secondary
 * progress to the percent of maxProgress that completed plus current bytes cover.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class ProgressUpdater implements Runnable {
    final StreamingBase base;
    final float maxProgress;

    ProgressUpdater(StreamingBase base, float maxProgress) {
        this.base = base;
        this.maxProgress = maxProgress;
    }

    @Override
    public final void run() {
        String status = this.base.context.getString(R.string.downloaded) + " " + this.base.downloadedText + " " + this.base.context.getString(R.string.of) + " " + this.base.totalText;
        this.base.statusView.setText(status);
        float done = this.base.completedBytes + this.base.currentBytes;
        float fraction = done / this.maxProgress;
        // For example, 30 done of 120 gives 0.25 and so 25; the cast truncates, so 99.9 shows as
        // 99.
        int percent = (int)(100.0F * fraction);
        this.base.progressBar.setSecondaryProgress(percent);
    }
}
