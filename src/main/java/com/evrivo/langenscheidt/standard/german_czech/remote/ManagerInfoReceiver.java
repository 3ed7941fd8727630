/*
 * Gathers RECEIVE_ALL_INFO replies for ManagerService during one query round. It stores each
 * dictionary bundle the reply carries and counts every reply, including error replies. When the
 * count reaches the number of packages queried, it ends the round and broadcasts all collected
 * bundles as RECEIVE_SERVICES.
 */
package com.evrivo.langenscheidt.standard.german_czech.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class ManagerInfoReceiver extends BroadcastReceiver {
    final ManagerService service;

    ManagerInfoReceiver(ManagerService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.paragon.evrivo.action.RECEIVE_ALL_INFO")) {
            // A reply carrying an error adds no bundles, but it still counts toward the total
            // below so the round can finish.
            if (intent.getStringExtra("error") == null) {
                String[] names = intent.getStringArrayExtra("names");
                for (String name : names) {
                    Bundle bundle = intent.getBundleExtra(name);
                    // Each listed name is also the key of its bundle extra; a name that arrives
                    // twice keeps the later bundle.
                    service.infoByPackage.put(name, bundle);
                }
            }

            service.receivedCount++;

            // With three packages queried, the third reply triggers the merged broadcast; any
            // reply after that sends the merged result again.
            if (service.receivedCount >= service.expectedCount) {
                service.querying = false;

                Intent newIntent = new Intent("com.paragon.evrivo.action.RECEIVE_SERVICES");
                // The names array lets receivers look up each bundle extra by its key, in the same
                // format each package's reply uses.
                newIntent.putExtra("names", (String[]) service.infoByPackage.keySet().toArray(new String[service.infoByPackage.keySet().size()]));
                for (Object o : service.infoByPackage.keySet()) {
                    String name = (String) o;
                    Bundle bundle = (Bundle) service.infoByPackage.get(name);
                    newIntent.putExtra(name, bundle);
                }

                service.sendBroadcast(newIntent);
            }
        }
    }
}
