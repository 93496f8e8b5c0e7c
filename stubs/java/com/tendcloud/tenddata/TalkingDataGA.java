// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata), which no registry here
// serves: it keeps the session on this device instead of reporting it.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
    public static String appId;
    public static String channelId;
    public static boolean sessionActive;

    public static void init(Context context, String appId, String channelId) {
        Log.d("TalkingData", "init " + appId + " " + channelId);
        TalkingDataGA.appId = appId;
        TalkingDataGA.channelId = channelId;
    }

    public static void onPause(Context context) {
        Log.d("TalkingData", "onPause");
        sessionActive = false;
    }

    public static void onResume(Context context) {
        Log.d("TalkingData", "onResume");
        sessionActive = true;
    }
}
