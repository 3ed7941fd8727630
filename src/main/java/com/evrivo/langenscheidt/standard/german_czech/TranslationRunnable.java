/*
 * Performs one translation of a WordItem while holding the launcher's translationLock, so runs
 * never overlap. It first puts a new TranslationProgress on the launcher and hands it to the
 * builders, then takes one of three paths. An unmatched item is rendered as a page by the first
 * builder, an info item asks a brand engine for its info text, and any other item asks its
 * dictionary to translate its index. Resource, internal and null-pointer failures are printed and
 * reported through progress.onError.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import com.evrivo.engine.IBrandDictionary;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.HtmlBuilder;

final class TranslationRunnable implements Runnable {
    final WordItem item;
    final Launcher launcher;

    TranslationRunnable(final Launcher launcher, final WordItem item) {
        super();
        this.launcher = launcher;
        this.item = item;
    }

    @Override
    public final void run() {
        synchronized (this.launcher.translationLock) {
            // The progress object is replaced inside the lock, so builders report only to the run
            // that is currently executing.
            this.launcher.progress = new TranslationProgress(launcher);
            for (int i = 0; i < this.launcher.builders.length - 1; ++i) {
                if (this.launcher.builders[i] instanceof BaseBuilder) {
                    ((BaseBuilder) this.launcher.builders[i]).setProgress(this.launcher.progress);
                }
            }
            try {
                if (this.item.isUnmatched()) {
                    ((HtmlBuilder) this.launcher.builders[0]).buildPage(this.item);
                }
                else if (this.item.hasInfo()) {
                    final Dictionary dictionary = this.launcher.getDictionary(this.item);
                    final int dictIndex = this.item.getDictIndex();
                    // Engines that do not implement IBrandDictionary do nothing for info items.
                    if (dictionary.engine instanceof IBrandDictionary) {
                        ((IBrandDictionary) dictionary.engine).getInfoText(dictIndex);
                    }
                }
                else {
                    this.launcher.getDictionary(this.item).translate(this.item.getDictIndex());
                }
            }
            catch (sldExceptionResource e) {
                e.printStackTrace();
                this.launcher.progress.onError();
            }
            catch (sldExceptionInternal e) {
                e.printStackTrace();
                this.launcher.progress.onError();
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
                this.launcher.progress.onError();
            }
        }
    }
}
