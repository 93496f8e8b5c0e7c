/*
 * Application class that passes the attach-base-context and creation events to the shared
 * SdkHelperManager, each after the framework's own handling, and exposes build settings from
 * BuildConfig as static strings.
 */
package com.alsatro.seedgame;

import android.app.Application;
import android.content.Context;

import com.alsatro.sdk.SdkHelperManager;
import com.selvaza.poolpro.BuildConfig;

public class SeedGameApplication extends Application {
    
    public SeedGameApplication() {
        super();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkHelperManager.getInstance().onApplicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkHelperManager.getInstance().onApplicationCreate(this);
    }
    
    public static String getChannel() { return BuildConfig.CHANNEL; }
    public static String getFlavor() { return BuildConfig.FLAVOR; }
    public static String getVersion() { return BuildConfig.VERSION_NAME; }
    /**
     * The integer version code is returned as a decimal string, so 30 becomes "30".
     */
    public static String getBuild() { return Integer.toString(BuildConfig.VERSION_CODE); }
}
