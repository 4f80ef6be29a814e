/*
 * Walks a list of apps one at a time. startClean copies each package name into the shared static
 * pendingPackages list and opens the first through SpeedUpActivity.showPackageDetail. Each later
 * finishPackage call removes the finished name and opens the new head of the list. The callback
 * hears once per finished package and once when the list runs empty. The static cleaning flag goes
 * true in startClean, and onAllCleaned clears it along with the callback and the singleton.
 */
package com.zendalia.traffic.monitor.service;

import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.view.activity.SpeedUpActivity;

import java.util.ArrayList;
import java.util.List;

public class PackageCleaner {
    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully built
     * object.
     */
    private static volatile PackageCleaner instance;
    /**
     * Null until the first startClean and rebuilt on each call. Its head is the package currently
     * being shown.
     */
    public static List<String> pendingPackages;
    public static boolean cleaning = false;
    CleanCallback callback;

    private PackageCleaner() {
    }

    /**
     * The outer check skips the lock once an instance exists. The inner check stops two threads
     * that both passed the outer one from each creating an instance.
     */
    public static PackageCleaner getInstance() {
        if (instance == null) {
            synchronized (PackageCleaner.class) {
                if (instance == null) {
                    instance = new PackageCleaner();
                }
            }
        }
        return instance;
    }

    private void notifyAllCleaned() {
        if (callback != null) {
            callback.onAllCleaned();
        }
    }

    private void notifyPackageCleaned() {
        if (callback != null) {
            callback.onPackageCleaned();
        }
    }

    /**
     * An empty list makes get(0) throw an IndexOutOfBoundsException, which is caught and printed.
     * No package is shown, no callback fires, and cleaning stays true.
     */
    public void startClean(List<AppInfo> packageList, CleanCallback callback) {
        try {
            Logger.log("fza", "handleClean packageList size:"+packageList.size());
            cleaning = true;
            pendingPackages = new ArrayList<>();
            this.callback = callback;
            for (AppInfo info : packageList) {
                pendingPackages.add(info.getPackageName());
            }
            // Only the first package is opened here; the rest wait for finishPackage calls.
            cleanPackage(pendingPackages.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishPackage(String packageName) {
        try {
            if (pendingPackages != null) {
                // The notification comes before the removal, so it fires even when packageName is
                // not in the list. Example: pending [a, b], finishPackage("a") notifies, leaves
                // [b] and opens b; finishPackage("b") notifies, empties the list and reports all
                // cleaned.
                notifyPackageCleaned();
                pendingPackages.remove(packageName);
                if (pendingPackages.size() > 0) {
                    cleanPackage(pendingPackages.get(0));
                } else {
                    notifyAllCleaned();
                }
            } else {
                // No list was ever started, so the state is reset directly instead of notifying.
                onAllCleaned();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cleanPackage(final String packageName) {
        Logger.log("fza", "clean package:"+packageName);
        SpeedUpActivity.showPackageDetail(packageName);
    }

    public void onAllCleaned() {
        try {
            cleaning = false;
            // Dropping the singleton makes the next getInstance build a new object; callers
            // holding the old reference keep it.
            instance = null;
            callback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CleanCallback{
        void onPackageCleaned();
        void onAllCleaned();
    }

}
