/*
 * On receiving a broadcast whose delivery has not already been aborted, aborts it so no further
 * receivers get it. It then broadcasts RECEIVE_MANAGER, naming this package as the manager.
 */
package com.evrivo.langenscheidt.standard.german_czech.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IncommingBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!getAbortBroadcast()) {
            abortBroadcast();
            Intent newIntent = new Intent("com.paragon.evrivo.action.RECEIVE_MANAGER");
            newIntent.putExtra("manager", "com.evrivo.langenscheidt.standard.german_czech");
            context.sendBroadcast(newIntent);
        }
    }
}
