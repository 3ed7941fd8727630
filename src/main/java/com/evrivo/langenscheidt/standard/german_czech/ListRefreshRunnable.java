/*
 * When run, calls refresh on the held ViewHolderList if the flag given at construction is true;
 * when the flag is false, running it does nothing.
 */
package com.evrivo.langenscheidt.standard.german_czech;

final class ListRefreshRunnable implements Runnable {
    final Launcher launcher;
    final boolean refresh;
    final ViewHolderList list;

    ListRefreshRunnable(final Launcher launcher, final boolean refresh, final ViewHolderList list) {
        super();
        this.launcher = launcher;
        this.refresh = refresh;
        this.list = list;
    }

    @Override
    public final void run() {
        if (this.refresh) {
            this.list.refresh();
        }
    }
}
