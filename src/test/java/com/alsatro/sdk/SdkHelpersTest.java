/*
 * Exercises the SDK helper layer over a launched game. It covers the manager's name-keyed registry
 * and how it relays activity callbacks, then each helper against SDK classes that record what they
 * receive. It checks the values each helper hands over (numbers truncated, strings parsed,
 * callbacks answered) and the errors it lets through.
 */
package com.alsatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.alsatro.sdk.google.ga.GoogleAnalysisHelper;
import com.alsatro.sdk.jpush.JPushHelper;
import com.alsatro.sdk.jpush.MyReceiver;
import com.alsatro.sdk.talkingData.TalkingDataHelper;
import com.alsatro.sdk.tencent.bugly.BuglyHelper;
import com.alsatro.sdk.u8.U8LoginCallback;
import com.alsatro.sdk.u8.U8PayCallback;
import com.alsatro.sdk.u8.U8SDKHelper;
import com.alsatro.sdk.wechat.WXShareHelper;
import com.alsatro.seedgame.Game;
import com.alsatro.seedgame.SeedGame;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkHelpersTest {
    /** A helper that records what the manager relays to it. */
    public static class Recorder extends AbsSdkHelper {
        /**
         * Static, so it is shared by every instance and test; the registry test clears it right
         * after registering, before relaying.
         */
        static List<String> calls = new ArrayList<String>();
        /**
         * Answers true, yet the manager's onKeyDown below still returns false.
         */
        @Override public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("key " + keyCode); return true; }
        @Override public void onConfigurationChanged(Configuration newConfig) { calls.add("configuration"); }
        @Override public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("permissions " + requestCode); }
        @Override public void handleIntent(Intent intent) { calls.add("intent " + intent.getAction()); }
    }

    @Test
    public void registryAddsFindsAndRelays() {
        SeedGame game = Game.launch().get();
        SdkHelperManager manager = SdkHelperManager.getInstance();
        // The JPush helper is already registered once the game has launched.
        AbsSdkHelper jpush = game.getSdkHelper("jpush");
        // A class name that cannot be loaded is refused with false.
        assertFalse(manager.addSdkHelperByClass(SdkHelperManager.SdkHelperName.JPUSH, "no.such.Helper"));
        // A loadable class that is not a helper is refused too, and the existing JPush entry
        // survives, as the next line shows with a differently cased name.
        assertFalse(manager.addSdkHelperByClass("JPush", "java.lang.String"));
        assertSame(jpush, game.getSdkHelper("JPUSH"));
        // Registering under WxShare and finding it under wxshare shows names match without regard
        // to case.
        assertTrue(manager.addSdkHelperByClass("WxShare", "com.alsatro.sdk.wechat.WXShareHelper"));
        assertTrue(game.getSdkHelper("wxshare") instanceof WXShareHelper);
        // Unknown names give null from getSdkHelper, while isUseSdk throws
        // IllegalArgumentException instead.
        assertNull(game.getSdkHelper("nope"));
        try {
            game.isUseSdk("nope");
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // Recorder takes the LOGIN slot, so the relays below reach it.
        assertTrue(manager.addSdkHelperByClass(SdkHelperManager.SdkHelperName.LOGIN, Recorder.class.getName()));
        Recorder.calls.clear();
        // U8SDK's log is cleared so only what these five relays produce is compared.
        U8SDK.getInstance().calls.clear();
        // Key code 4 is KEYCODE_BACK; Recorder logs it as key 4 while the manager returns false.
        assertFalse(manager.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        manager.onConfigurationChanged(new Configuration());
        manager.onSaveInstanceState(new Bundle());
        manager.onRequestPermissionsResult(3, new String[] {"android.permission.CAMERA"}, new int[] {0});
        manager.handleIntent(new Intent("share"));
        // Recorder sees the calls in the order they were made.
        assertEquals(Arrays.asList("key 4", "configuration", "save", "permissions 3", "intent share"), Recorder.calls);
        // Of the five relays only the permission result reaches U8SDK, recorded with its request
        // code.
        assertEquals(Collections.singletonList("onRequestPermissionResult 3"), U8SDK.getInstance().calls);
    }

    @Test
    public void googleAnalyticsQueuesHits() {
        SeedGame game = Game.launch().get();
        GoogleAnalysisHelper ga = (GoogleAnalysisHelper) game.getSdkHelper("google_analytics");
        // The tracker is looked up by its property id, and earlier hits are dropped.
        Tracker tracker = GoogleAnalytics.getInstance(game).trackers.get("UA-78556746-4");
        tracker.hits.clear();
        // The value 3.9 is sent as 3; the fraction is cut off.
        ga.logEvent("game", "break", "rack", 3.9);
        // The 120.7 duration goes out as 120, with aim as the timing variable and long as its
        // label.
        ga.logTimedEvent("game", "shot", "aim", "long", 120.7);
        // Price 6.5 keeps its fraction, but quantity 2.7 is sent as 2.
        ga.sendItem("cues", "Gold cue", "t1", "CNY", "cue-1", 6.5, 2.7);
        ga.sendScreenInfo("menu");
        // This hit also carries the menu screen name set just before, as hit 4 checks.
        ga.sendSocial("wechat", "share", "score");
        // Revenue 13 is sent as 13.0 and tax 1.5 as 1.5.
        ga.sendTrancaction("CNY", "t1", "store", 13, 0, 1.5);
        ga.setLanguage("zh-cn");
        ga.setLocation("1000");
        // setUserID sends a User/login event with the uid, and that hit also carries the language
        // and location set on the two lines before.
        ga.setUserID("player-1", "ignored", "login");
        // 0.5 counts as on, so the following dry event is not recorded and the total stays at 7
        // hits; the next line turns it off again.
        ga.setDryRun(0.5);
        ga.logEvent("game", "dry", "", 1);
        ga.setDryRun(0);

        List<Map<String, String>> hits = tracker.hits;
        assertEquals(7, hits.size());
        assertEquals(Arrays.asList("event", "game", "break", "rack", "3"), Arrays.asList(hits.get(0).get("&t"),
                hits.get(0).get("&ec"), hits.get(0).get("&ea"), hits.get(0).get("&el"), hits.get(0).get("&ev")));
        assertEquals(Arrays.asList("120", "aim", "long"), Arrays.asList(hits.get(1).get("&utt"), hits.get(1).get("&utv"), hits.get(1).get("&utl")));
        assertEquals(Arrays.asList("Gold cue", "cue-1", "6.5", "2"), Arrays.asList(hits.get(2).get("&in"), hits.get(2).get("&ic"), hits.get(2).get("&ip"), hits.get(2).get("&iq")));
        assertEquals(Arrays.asList("screenview", "menu"), Arrays.asList(hits.get(3).get("&t"), hits.get(3).get("&cd")));
        assertEquals(Arrays.asList("wechat", "share", "score", "menu"), Arrays.asList(hits.get(4).get("&sn"), hits.get(4).get("&sa"), hits.get(4).get("&st"), hits.get(4).get("&cd")));
        assertEquals(Arrays.asList("store", "13.0", "1.5"), Arrays.asList(hits.get(5).get("&ta"), hits.get(5).get("&tr"), hits.get(5).get("&tt")));
        assertEquals(Arrays.asList("User", "login", "player-1", "zh-cn", "1000"), Arrays.asList(hits.get(6).get("&ec"),
                hits.get(6).get("&ea"), hits.get(6).get("&uid"), hits.get(6).get("&ul"), hits.get(6).get("&geoid")));
    }

    @Test
    public void jpushTagsAliasNotificationsAndPush() {
        SeedGame game = Game.launch().get();
        JPushHelper jpush = (JPushHelper) game.getSdkHelper("jpush");
        // The registration id must be non-empty right after launch.
        assertFalse(jpush.getRegistrationID().isEmpty());
        jpush.addTag("a");
        jpush.addTag("b");
        jpush.removeTag("a");
        // Tags are collected locally and only pushed by setTags, which sends {b} and returns a
        // sequence number; each later call below returns the next one.
        int sequence = jpush.setTags();
        assertEquals(new HashSet<String>(Arrays.asList("b")), JPushInterface.tags);
        jpush.removeAllTags();
        // removeAllTags only empties the local list; the pushed set still holds one tag until
        // clearTags.
        assertEquals(1, JPushInterface.tags.size());
        assertEquals(sequence + 1, jpush.clearTags());
        assertTrue(JPushInterface.tags.isEmpty());
        assertEquals(sequence + 2, jpush.setAlias("ann"));
        assertEquals("ann", JPushInterface.alias);
        assertEquals(sequence + 3, jpush.getAlias());
        assertEquals(sequence + 4, jpush.getAllTags());
        assertEquals(sequence + 5, jpush.deleteAlias());
        assertEquals("", JPushInterface.alias);

        long now = System.currentTimeMillis();
        jpush.addLocalNotification("42", "Your turn", "Pool", 2.7);
        jpush.addLocalNotification("43", "Come back", "Pool", 60);
        // The id 42 becomes the long key 42, and a delay of 2.7 s lands between 2000 and 2500 ms
        // after now, so the fraction of a second is dropped.
        long delay = JPushInterface.localNotifications.get(42L).broadcastTime - now;
        assertTrue(delay >= 2000 && delay < 2500);
        jpush.removeLocalNotification("42");
        assertEquals(Collections.singleton(43L), JPushInterface.localNotifications.keySet());
        jpush.clearLocalNotification();
        assertTrue(JPushInterface.localNotifications.isEmpty());
        try {
            // Ids must parse as numbers; forty raises NumberFormatException.
            jpush.addLocalNotification("forty", "", "", 1);
            fail();
        } catch (NumberFormatException expected) {
        }
        jpush.onPause();
        jpush.onResume();
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("JPush");
        // onPause and onResume each log their name under the JPush tag, in call order.
        assertEquals(Arrays.asList("onPause", "onResume"), Arrays.asList(log.get(log.size() - 2).msg, log.get(log.size() - 1).msg));
        jpush.stopPush();
        assertTrue(JPushInterface.isPushStopped(game));
        jpush.resumePush();
        jpush.isPushStopped();
        assertFalse(JPushInterface.pushStopped);
    }

    @Test
    public void receiverPassesMessagesOnAndOpensTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<Intent>();
        // The game's receiver forwards messages as a local broadcast with this action, which the
        // listener here collects.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { received.add(intent); }
        }, new IntentFilter("com.alsatro.seedgame.MESSAGE_RECEIVED_ACTION"));
        // Three broadcasts: a JSON extra, an empty JSON object, and no extra at all.
        for (String extra : new String[] {"{\"table\":3}", "{}", null}) {
            app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                    .putExtra("cn.jpush.android.MESSAGE", "rematch?").putExtra("cn.jpush.android.EXTRA", extra));
            // Broadcasts are delivered on the main looper, so it is idled after each.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fourth delivery goes straight to a new receiver without any extras; four deliveries
        // yield three forwarded intents.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, received.size());
        // The message text travels under extraKey and the JSON under extras; only the first
        // forwarded intent carries extras.
        assertEquals(Arrays.asList("rematch?", "{\"table\":3}"), Arrays.asList(received.get(0).getStringExtra("extraKey"), received.get(0).getStringExtra("extras")));
        assertFalse(received.get(1).hasExtra("extras") || received.get(2).hasExtra("extras"));

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 5));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SeedGame.class.getName(), opened.getComponent().getClassName());
        // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TOP
        // brings an existing game activity to the top instead of stacking another.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
    }

    @Test
    public void talkingDataInitOnceChargesAndAccount() {
        TalkingDataHelper td = (TalkingDataHelper) Game.launch().get().getSdkHelper("talkingdata");
        td.initSDK("pool-app", "u8");
        td.initSDK("other-app", "other");
        // The second initSDK is ignored; the first app and channel ids stay.
        assertEquals(Arrays.asList("pool-app", "u8"), Arrays.asList(TalkingDataGA.appId, TalkingDataGA.channelId));
        td.onChargeRequest("order-1", "gems", 6, "CNY", 60, "wechat");
        assertFalse(TDGAVirtualCurrency.charges.get("order-1").paid);
        td.onChargeSuccess("order-1");
        // The charge stays unpaid until onChargeSuccess is called with the same order id.
        assertTrue(TDGAVirtualCurrency.charges.get("order-1").paid);
        td.setUserBaseInfo("player-1", "Ann", "s1", 12.9);
        TDGAAccount account = TDGAAccount.accounts.get("player-1");
        // Level 12.9 is stored as 12.
        assertEquals(Arrays.asList("Ann", "s1", 12), Arrays.asList(account.accountName, account.gameServer, account.level));
    }

    @Test
    public void buglyUserIdAndSceneTag() {
        SeedGame game = Game.launch().get();
        BuglyHelper bugly = (BuglyHelper) game.getSdkHelper("bugly");
        // Uploads are pointed at the loopback address, and upload in this process is switched off
        // before init.
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(game);
        strategy.setUploadProcess(false);
        CrashReport.initCrashReport(game.getApplication(), "pool-test", false, strategy);
        bugly.setUserId("player-1");
        bugly.setUserSceneTag("12");
        assertEquals("player-1", CrashReport.getUserId());
        // The scene tag string is parsed, so 12 becomes the int 12 and lobby raises
        // NumberFormatException.
        assertEquals(12, CrashReport.getUserSceneTagId(game));
        try {
            bugly.setUserSceneTag("lobby");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void u8LoginPayAndExitAnswerTheGame() {
        U8SDKHelper u8 = (U8SDKHelper) Game.launch().get().getSdkHelper("u8");
        U8Platform platform = U8Platform.getInstance();
        List<String> answers = new ArrayList<String>();
        U8LoginCallback login = new U8LoginCallback() {
            @Override public void onLoginSuccess(int code, int userId, String sdkUserId, String username, String sdkUsername, String token, String extension) {
                answers.add(code + " " + userId + " " + sdkUserId + " " + username + " " + sdkUsername + " " + token + " " + extension);
            }
            @Override public void onLoginFailed(int code) { answers.add("failed " + code); }
        };
        U8PayCallback pay = new U8PayCallback() {
            @Override public void onSucc(int code, String msg) { answers.add("paid " + code); }
            @Override public void onFailed(int code, String msg) { answers.add("unpaid " + code); }
        };
        // With nobody signed in, the first login fails with code 5.
        u8.login(login);
        platform.signedIn = new UToken(7, "sdk-7", "ann", "sdk-ann", "tok", "ext");
        // Once the platform holds a token, login reports code 4 and the token's fields in order.
        u8.login(login);
        // Result 10 is answered as paid; 11, 33 and 34 as unpaid; and 99 gets no answer at all.
        for (int code : new int[] {11, 10, 33, 34, 99}) {
            platform.payResult = code;
            u8.pay("gems", "Gems", "60 gems", 6.99, 60.5, "s1", "Server 1", "r1", "Ann", "12", "vip1", "http://pay", "x", 1.5, pay);
        }
        platform.payResult = U8Platform.CODE_PAY_FAIL;
        // Price 6.99, coin count 60.5 and buy count 1.5 are truncated to 6, 60 and 1, and the
        // level string 12 is parsed to 12.
        assertEquals(Arrays.asList(6, 60, 1, 12), Arrays.asList(platform.lastPay.price, platform.lastPay.coinNum, platform.lastPay.buyNum, platform.lastPay.roleLevel));
        u8.logout();
        u8.exit(() -> answers.add("exit"));
        assertEquals(Arrays.asList("failed 5", "4 7 sdk-7 ann sdk-ann tok ext", "unpaid 11", "paid 10", "unpaid 33", "unpaid 34", "exit"), answers);
        // logout clears the signed-in token, and exit runs the given callback.
        assertNull(platform.signedIn);

        u8.commitUserInfo("2", "1", "Server 1", "r1", "Ann", "12");
        // Data type and server id are parsed to ints, while role id and level are passed as
        // strings.
        assertEquals(Arrays.asList(2, 1, "r1", "12"), Arrays.asList(platform.extraData.dataType, platform.extraData.serverID, platform.extraData.roleID, platform.extraData.roleLevel));
        assertEquals("0", u8.getSDKID());
    }

    @Test
    public void wechatShareNeedsTextOrAnImageUnderFiles() throws Exception {
        SeedGame game = Game.launch().get();
        WXShareHelper wx = (WXShareHelper) game.getSdkHelper("wxshare");
        wx.initSDK("wx-pool");
        // Empty text is refused, while text sent to the timeline succeeds.
        assertFalse(wx.sendText("Pool", "", "session"));
        assertTrue(wx.sendText("Pool", "I won!", "timeline"));
        assertFalse(wx.sendImage("http://example.com/shot.png"));
        assertFalse(wx.sendImage("data://missing.png"));
        try (FileOutputStream out = game.openFileOutput("shot.png", Context.MODE_PRIVATE)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertFalse(wx.sendImage("data://shot.png", "favorite"));
        assertFalse(wx.sendImage("data://shot.png", "timeline", 0, 0, 400, 300, 100, 100, 400, 300));
        try {
            // A region starting at x 700 and 200 wide reaches 900, past the 800-pixel width, so
            // IllegalArgumentException is thrown.
            wx.sendImage("data://shot.png", "session", 700, 0, 200, 100);
            fail();
        } catch (IllegalArgumentException outsideTheImage) {
        }
        try (FileOutputStream out = game.openFileOutput("shot.png", Context.MODE_PRIVATE)) {
            Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file is rewritten at 200x150, so the region 0,0,200,150 covers the whole image, and
        // the negative leading values raise no exception.
        assertFalse(wx.sendImage("data://shot.png", "session", -1, -1, -1, -1, 0, 0, 200, 150));
    }
}
