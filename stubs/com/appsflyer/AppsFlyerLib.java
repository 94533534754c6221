// Stand-in for the AppsFlyer attribution SDK: it logs what it is handed.
package com.appsflyer;

import android.app.Application;
import android.util.Log;

/**
 * Only logs each call; the real SDK sends attribution data to its servers.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void startTracking(Application app, String devKey) {
        Log.i("AppsFlyerLib", "startTracking " + devKey);
    }

    public void setCustomerUserId(String id) {
        Log.i("AppsFlyerLib", "setCustomerUserId " + id);
    }

    public void setCollectIMEI(boolean collect) {
        Log.i("AppsFlyerLib", "setCollectIMEI " + collect);
    }
}
