package com.beltevio.android.csmsrenewal;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; it keeps the application context for code that has no context of its
 * own (the HTTP client's interceptors).
 */
public class UIApplication extends Application {
    private static Context sContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context applicationContext() {
        return sContext;
    }
}
