/*
 * Runs one query round across all installed packages that answer the shared MAIN action, asking
 * each for its dictionary info. onStart lists those packages, resets the round's counters and map,
 * and starts each package's GET_ALL_INFO service. The receiver registered in onCreate collects the
 * replies into the shared fields and broadcasts the merged result. The querying flag keeps a new
 * round from starting until the current one is complete.
 */
package com.evrivo.langenscheidt.standard.german_czech.remote;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManagerService extends Service {

    private BroadcastReceiver receiver;

    /**
     * True from the start of a round until the receiver has counted the expected number of
     * replies.
     */
    boolean querying = false;

    /**
     * Dictionary info bundles of the current round, keyed by the names the replying packages
     * report.
     */
    HashMap infoByPackage;
    /**
     * Number of packages asked in the current round; the receiver compares its reply count against
     * this.
     */
    int expectedCount;
    int receivedCount;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        receiver = new ManagerInfoReceiver(this);

        IntentFilter filter  = new IntentFilter();
        filter.addAction("com.paragon.evrivo.action.RECEIVE_ALL_INFO");
        // Only replies tagged with this package's category reach the receiver.
        filter.addCategory("com.evrivo.langenscheidt.standard.german_czech");

        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // A start request during a running round is ignored, so the counters of that round are not
        // reset midway.
        if (!querying) {
            querying = true;

            List<ResolveInfo> info = getPackageManager().queryIntentActivities(new Intent("com.paragon.all_evrivo.action.MAIN"), 0);
            ArrayList packages = new ArrayList();

            for (ResolveInfo resolve : info) {
                packages.add(resolve.activityInfo.packageName);
            }

            expectedCount = packages.size();
            receivedCount = 0;
            // A fresh map for each round keeps entries from an earlier round out of the new
            // result.
            infoByPackage = new HashMap();

            for (String packageName : (ArrayList<String>) packages) {
                // The action is the package name plus ".GET_ALL_INFO", the form each dictionary
                // service accepts for a full info request.
                startService(new Intent(packageName + ".GET_ALL_INFO"));
            }
        }
    }
}
