// Stand-in for the JPush SDK (cn.jpush.android), which no registry here serves: it keeps the tags,
// alias, local notifications and push state on this device instead of reaching JPush's servers.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPush";

    public static Set<String> tags = new HashSet<String>();
    public static String alias = "";
    public static Map<Long, JPushLocalNotification> localNotifications = new HashMap<Long, JPushLocalNotification>();
    public static boolean pushStopped;
    public static boolean debugMode;
    private static String registrationId = "";

    /**
     * Unlike the SDK, which gets the registration id from JPush's servers after init, this stub
     * makes a random 32-character hex id once per process.
     */
    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        Log.d(TAG, "init, registration id " + registrationId);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void requestPermission(Context context) {
        Log.d(TAG, "requestPermission");
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    /**
     * Tag and alias changes take effect at once in these static fields, and the get methods only
     * log. The SDK sends these calls to its servers and reports the results to a
     * JPushMessageReceiver, which never happens here.
     */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
        Log.d(TAG, "setTags " + sequence + " " + newTags);
        tags = new HashSet<String>(newTags);
    }

    public static void cleanTags(Context context, int sequence) {
        Log.d(TAG, "cleanTags " + sequence);
        tags.clear();
    }

    public static void getAllTags(Context context, int sequence) {
        Log.d(TAG, "getAllTags " + sequence + " " + tags);
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        Log.d(TAG, "setAlias " + sequence + " " + newAlias);
        alias = newAlias;
    }

    public static void getAlias(Context context, int sequence) {
        Log.d(TAG, "getAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.d(TAG, "deleteAlias " + sequence);
        alias = "";
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        Log.d(TAG, "addLocalNotification " + notification.notificationId);
        localNotifications.put(notification.notificationId, notification);
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        Log.d(TAG, "removeLocalNotification " + notificationId);
        localNotifications.remove(notificationId);
    }

    public static void clearLocalNotifications(Context context) {
        Log.d(TAG, "clearLocalNotifications");
        localNotifications.clear();
    }

    public static void stopPush(Context context) {
        Log.d(TAG, "stopPush");
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        Log.d(TAG, "resumePush");
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}
