// Stand-in for the U8 SDK (see U8Application): it keeps the lifecycle calls it is forwarded.
package com.u8.sdk;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class U8SDK {
    private static final U8SDK instance = new U8SDK();

    /** The forwarded calls, oldest first. */
    public final List<String> calls = new ArrayList<String>();
    public int currChannel;

    public static U8SDK getInstance() {
        return instance;
    }

    /**
     * Each lifecycle method here only logs under U8SDK and records its name. The SDK passes these
     * calls on to its channel plugins, which this stub never loads.
     */
    private void call(String name) {
        Log.d("U8SDK", name);
        calls.add(name);
    }

    public int getCurrChannel() { return currChannel; }
    public void onStart() { call("onStart"); }
    public void onRestart() { call("onRestart"); }
    public void onResume() { call("onResume"); }
    public void onPause() { call("onPause"); }
    public void onStop() { call("onStop"); }
    public void onDestroy() { call("onDestroy"); }
    public void onNewIntent(Intent intent) { call("onNewIntent"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { call("onActivityResult " + requestCode); }
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        call("onRequestPermissionResult " + requestCode);
    }
}
