/*
 * Checks the game's wiring under Robolectric. It checks that the manifest's launcher resolves to
 * SeedGame under the U8 application, that both application classes register the flagged SDK
 * helpers, that each lifecycle step reaches the engine and U8 in a fixed order, and that both
 * classes report the same build info. Game.engine clears the log after each read, so a read sees
 * only what happened since the last one.
 */
package com.alsatro.seedgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alsatro.sdk.SdkHelperManager;
import com.alsatro.sdk.google.ga.GoogleAnalysisHelper;
import com.alsatro.seed.Main;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * These are the helper names the build is expected to turn on, with xiaomi checked as one that
     * must stay off.
     */
    private static final String[] FLAGGED = {"google_analytics", "bugly", "talkingdata", "u8", "wxshare", "jpush"};

    @Test
    public void launchesThisBuildFromTheManifest() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SeedGameApplicationForU8);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage("com.selvaza.poolpro");
        assertEquals(SeedGame.class.getName(), launcher.getComponent().getClassName());

        SeedGame game = Game.launch().get();
        assertSame(game, Main.getActivity());
        for (String name : FLAGGED) {
            assertTrue(name, game.isUseSdk(name));
        }
        assertFalse(game.isUseSdk("xiaomi"));
        // told of application create (the tracker) and of activity create (U8's init)
        ((GoogleAnalysisHelper) game.getSdkHelper("google_analytics")).logEvent("game", "start", "", 1);
        // The check scans the whole log, so it must run before Game.engine below clears it; the
        // init success line shows the U8 helper saw the activity's create.
        assertTrue(ShadowLog.getLogsForTag("Seed").stream().anyMatch(item -> item.msg.equals("init result.code:1;msg:init success")));
        // subList(0, 2) keeps only the first two engine lines, so the later resume and focus lines
        // don't affect this check.
        assertEquals(Arrays.asList("jniInit", "jniOnCreate"), Game.engine().subList(0, 2));
    }

    @Test
    @Config(application = SeedGameApplication.class)
    public void plainFlavorRegistersTheFlaggedHelpers() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SeedGameApplication);
        SdkHelperManager manager = SdkHelperManager.getInstance();
        for (String name : FLAGGED) {
            assertTrue(name, manager.isUseSdk(name));
        }
        assertFalse(manager.isUseSdk("xiaomi"));
        assertFalse(manager.isUseSdk("wxpayment"));
    }

    @Test
    public void lifecycleReachesTheEngineAndTheHelpersInOrder() {
        ActivityController<SeedGame> controller = Game.launch();
        SeedGame game = controller.get();
        // U8SDK lines are read together with the engine's in log order, so this also fixes where
        // U8's onStart and onResume fall: jniOnResume appears once before onStart and again before
        // onResume.
        assertEquals(Arrays.asList("===============onCreate", "jniInit", "jniOnCreate", "jniOnResume", "onStart",
                "jniOnResume", "onResume", "jniOnGetFocus"), Game.engine("U8SDK"));
        assertTrue(TalkingDataGA.sessionActive);

        // The pause step is what ends the TalkingData session, since the stub's onPause sets
        // sessionActive to false.
        controller.pause().stop();
        assertFalse(TalkingDataGA.sessionActive);
        // These are called directly while the activity is stopped, so their U8 lines must land
        // between onStop and the destroy lines.
        game.onNewIntent(new Intent("push"));
        game.onActivityResult(7, Activity.RESULT_OK, null);
        controller.destroy();
        assertEquals(Arrays.asList("jniOnPause", "onPause", "onStop", "onNewIntent", "onActivityResult 7",
                "jniOnStop", "jniOnDestroy", "jniUninit", "onDestroy"), Game.engine("U8SDK"));
        assertEquals(null, Main.getActivity());
    }

    @Test
    public void appInfoComesFromBuildConfig() {
        // One row per application class; both rows must match the same channel, flavor, version
        // and build.
        for (String[] info : new String[][] {
                {SeedGameApplicationForU8.getChannel(), SeedGameApplicationForU8.getFlavor(),
                        SeedGameApplicationForU8.getVersion(), SeedGameApplicationForU8.getBuild()},
                {SeedGameApplication.getChannel(), SeedGameApplication.getFlavor(),
                        SeedGameApplication.getVersion(), SeedGameApplication.getBuild()}}) {
            assertEquals(Arrays.asList("U8", "allsdkChannelU8", "2.1.20", "30"), Arrays.asList(info));
        }
    }
}
