package com.alsatro.seedgame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alsatro.sdk.SdkHelperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    @Config(application = SeedGameApplication.class)
    public void plainFlavorRegistersTheFlaggedHelpers() {
        SdkHelperManager manager = SdkHelperManager.getInstance();
        for (String name : new String[] {"google_analytics", "bugly", "talkingdata", "u8", "wxshare", "jpush"}) {
            assertTrue(name, manager.isUseSdk(name));
        }
        assertFalse(manager.isUseSdk("xiaomi"));
        assertFalse(manager.isUseSdk("wxpayment"));
    }
}
