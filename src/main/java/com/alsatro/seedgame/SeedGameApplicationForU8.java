/*
 * Same forwarding as SeedGameApplication, but built on U8Application, so the U8 base class handles
 * each event before SdkHelperManager receives it; the static getters read the same BuildConfig
 * values.
 */
package com.alsatro.seedgame;

import android.content.Context;

import com.alsatro.sdk.SdkHelperManager;
import com.selvaza.poolpro.BuildConfig;
import com.u8.sdk.U8Application;

public class SeedGameApplicationForU8 extends U8Application {
	
    public SeedGameApplicationForU8() {
        super();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The manager gets both this application and the base context that super has just
        // attached.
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
    public static String getBuild() { return Integer.toString(BuildConfig.VERSION_CODE); }
}
