/*
 * Keeps one registry of SDK helpers and forwards each application and activity lifecycle callback
 * to every one of them. The registry is a static map keyed by SdkHelperName, reached through an
 * eagerly created singleton. onApplicationCreate fills the map by checking boolean fields of
 * BuildConfig and loading each enabled helper class by name, then forwards the call. Any callback
 * made before that point reaches only helpers added directly with addSdkHelperByClass. Because the
 * map is a HashMap, helpers receive callbacks in no fixed order.
 */
package com.alsatro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.selvaza.poolpro.BuildConfig;

import java.util.HashMap;
import java.util.Map;

public class SdkHelperManager implements ISdkLifeCycle {
    /**
     * Log tag shared by every message this class writes.
     */
    public final static String TAG = "Seed";

    /**
     * Keys of the registry. The String overloads and lookups upper-case their argument before
     * valueOf, so "jpush" selects JPUSH.
     */
    public enum SdkHelperName {
        TALKINGDATA,
        JPUSH,
        XIAOMI,
        GOOGLE_ANALYTICS,
        UC,
        BUGLY,
        QUICK,
        VIVO,
        COOLPAD,
        WXPAYMENT,
        WXSHARE,
        MZ,
        HUAWEI,
        BAIDU,
        YYB,
        QIHU,
        OPPO,
        LOGIN,
        LENOVO,
        AMIGO,
        U8,
        WXLOGIN
    }

    /**
     * Static and shared by all callers, with one helper per name; adding a name again replaces its
     * helper.
     */
    private static HashMap<SdkHelperName, AbsSdkHelper> sdkHelpers = new HashMap<SdkHelperName, AbsSdkHelper>();

    /**
     * Created at class initialization, so getInstance never returns null.
     */
    private static SdkHelperManager instance = new SdkHelperManager();

    public static final SdkHelperManager getInstance() {
        return instance;
    }

    private SdkHelperManager() {

    }

    /**
     * Loads the class by name and builds it with its no-argument constructor. A missing class, a
     * constructor failure, or a class that is not an AbsSdkHelper is caught, logged and reported
     * as false, and the map is left unchanged.
     */
    public boolean addSdkHelperByClass(SdkHelperName name, String helperClassName) {
        try {
            Class helperClass = Class.forName(helperClassName);
            AbsSdkHelper helper = (AbsSdkHelper) helperClass.newInstance();
            sdkHelpers.put(name, helper);
            Log.d(TAG, "addSdkHelper succeed:" + helperClassName);
            return true;
        } catch (Exception e) {
            Log.d(TAG, "addSdkHelper failed:" + helperClassName);
            e.printStackTrace();
            return false;
        }
    }

    public boolean addSdkHelperByClass(String name, String helperClassName) {
        // valueOf runs outside any try, so an unknown name throws IllegalArgumentException here
        // rather than returning false; a null name throws NullPointerException.
        return addSdkHelperByClass(SdkHelperName.valueOf(name.toUpperCase()), helperClassName);
    }

    /**
     * Reads a public static boolean field of BuildConfig by name; a missing field, or one that is
     * not boolean, counts as false.
     */
    boolean checkBuildConfig(Application ctx, String property) {
        try {
            return BuildConfig.class.getField(property).getBoolean(BuildConfig.class);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null in two cases: a name that is not an enum constant, whose exception is caught
     * and printed, and a known name with no registered helper.
     */
    public AbsSdkHelper getSdkHelper(String name) {
        AbsSdkHelper h = null;
        try {
            Log.d(TAG, "getSdkHelper: " + name);
            h = sdkHelpers.get(SdkHelperName.valueOf(name.toUpperCase()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return h;
    }

    @Override
    public void handleIntent(Intent intent) {
        // Forwards the intent to each registered helper, in map order.
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.handleIntent(intent);
        }
    }

    /**
     * Each flag is checked on its own, so any combination of helpers can be enabled. A flag absent
     * from BuildConfig counts as off. A helper whose class cannot be loaded is logged and skipped,
     * and the remaining checks still run. Registration goes into the static map.
     */
    public void initAllSDKHelper(HashMap<SdkHelperName, AbsSdkHelper> sdkHelpers, Application app) {
        if (checkBuildConfig(app, "USE_GOOGLE_ANALYTICS"))
            addSdkHelperByClass(SdkHelperName.GOOGLE_ANALYTICS, "com.alsatro.sdk.google.ga.GoogleAnalysisHelper");
        if (checkBuildConfig(app, "USE_BUGLY"))
            addSdkHelperByClass(SdkHelperName.BUGLY,            "com.alsatro.sdk.tencent.bugly.BuglyHelper");
        if (checkBuildConfig(app, "USE_TALKINGDATA"))
            addSdkHelperByClass(SdkHelperName.TALKINGDATA,      "com.alsatro.sdk.talkingData.TalkingDataHelper");
        if (checkBuildConfig(app, "USE_UC"))
            addSdkHelperByClass(SdkHelperName.UC,               "com.alsatro.sdk.uc.UcSDKHelper");
        if (checkBuildConfig(app, "USE_XIAOMI"))
            addSdkHelperByClass(SdkHelperName.XIAOMI,           "com.alsatro.sdk.xiaomi.XiaomiSDKHelper");
        if (checkBuildConfig(app, "USE_QUICK"))
            addSdkHelperByClass(SdkHelperName.QUICK,            "com.alsatro.sdk.quick.QuickHelper");
        if (checkBuildConfig(app, "USE_VIVO"))
            addSdkHelperByClass(SdkHelperName.VIVO,             "com.alsatro.sdk.vivo.VivoHelper");
        if (checkBuildConfig(app, "USE_COOLPAD"))
            addSdkHelperByClass(SdkHelperName.COOLPAD,          "com.alsatro.sdk.coolpad.CoolpadHelper");
        if (checkBuildConfig(app, "USE_MZ"))
            addSdkHelperByClass(SdkHelperName.MZ,               "com.alsatro.sdk.mz.MZHelper");
        if (checkBuildConfig(app, "USE_WXPAYMENT"))
            addSdkHelperByClass(SdkHelperName.WXPAYMENT,        "com.alsatro.sdk.wechat.WechatPaymentHelper");
        if (checkBuildConfig(app, "USE_WXSHARE"))
            addSdkHelperByClass(SdkHelperName.WXSHARE,          "com.alsatro.sdk.wechat.WXShareHelper");
        if (checkBuildConfig(app, "USE_HUAWEI"))
            addSdkHelperByClass(SdkHelperName.HUAWEI,           "com.alsatro.sdk.huawei.HuaWeiHelper");
        if (checkBuildConfig(app, "USE_BAIDU"))
            addSdkHelperByClass(SdkHelperName.BAIDU,            "com.alsatro.sdk.baidu.BaiduHelper");
        if (checkBuildConfig(app, "USE_QIHU"))
            addSdkHelperByClass(SdkHelperName.QIHU,             "com.alsatro.sdk.qihu.QihuHelper");
        if (checkBuildConfig(app, "USE_YYB"))
            addSdkHelperByClass(SdkHelperName.YYB,              "com.alsatro.sdk.yyb.YYBHelper");
        if (checkBuildConfig(app, "USE_OPPO"))
            addSdkHelperByClass(SdkHelperName.OPPO,             "com.alsatro.sdk.oppo.OppoHelper");
        if (checkBuildConfig(app, "USE_LENOVO"))
            addSdkHelperByClass(SdkHelperName.LENOVO,           "com.alsatro.sdk.lenovo.LenovoHelper");
        if (checkBuildConfig(app, "USE_AMIGO"))
            addSdkHelperByClass(SdkHelperName.AMIGO,            "com.alsatro.sdk.amigo.AmigoHelper");
        if (checkBuildConfig(app, "USE_JPUSH"))
            addSdkHelperByClass(SdkHelperName.JPUSH,            "com.alsatro.sdk.jpush.JPushHelper");
        if (checkBuildConfig(app, "USE_U8"))
            addSdkHelperByClass(SdkHelperName.U8,               "com.alsatro.sdk.u8.U8SDKHelper");
        if (checkBuildConfig(app, "USE_WXLOGIN"))
            addSdkHelperByClass(SdkHelperName.WXLOGIN,          "com.alsatro.sdk.wechat.WechatLoginHelper");
    }

    public boolean isUseSdk(String sdkName) {
        // Unlike getSdkHelper, an unknown name throws IllegalArgumentException instead of yielding
        // false.
        return sdkHelpers.containsKey(SdkHelperName.valueOf(sdkName.toUpperCase()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onApplicationAttachBaseContext(Application app, Context base) {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onApplicationAttachBaseContext(app, base);
        }
    }

    @Override
    public void onApplicationCreate(Application app) {
        // Registration runs first, so the helpers just created also receive onApplicationCreate.
        // Calling this again builds fresh instances that replace the earlier ones.
        initAllSDKHelper(sdkHelpers, app);

        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onApplicationCreate(app);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // Each helper gets the activity, and AbsSdkHelper keeps it for later toasts.
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onCreate(savedInstanceState, activity);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // Helpers stay registered afterwards, because the static map outlives the activity.
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            // The helpers' return values are ignored and this method always reports false, so no
            // helper can mark the key as consumed.
            helper.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,
                                            String permissions[],
                                            int[] grantResults) {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            // The same arrays are handed to every helper, so a change one helper makes to them is
            // seen by helpers called after it.
            AbsSdkHelper helper = entry.getValue();
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onRestart();
        }
    }

    @Override
    public void onResume() {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Map.Entry<SdkHelperName, AbsSdkHelper> entry : sdkHelpers.entrySet()) {
            AbsSdkHelper helper = entry.getValue();
            helper.onStop();
        }
    }
}
