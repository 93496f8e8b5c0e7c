/*
 * Base for SDK helpers that implements every ISdkLifeCycle callback as a no-op, so subclasses
 * override only the callbacks they need. onCreate records the activity, which makeText later uses
 * to show a short toast.
 */
package com.alsatro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

public class AbsSdkHelper implements ISdkLifeCycle {
    /**
     * Null until onCreate runs, so a makeText call made earlier throws a NullPointerException.
     */
    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onApplicationCreate(Application app) {}

    @Override
    public void onApplicationAttachBaseContext(Application app, Context base) {}

    @Override
    public void onStart() {}

    @Override
    public void onRestart() {}

    @Override
    public void onStop() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onDestroy() {}

    /**
     * Returning false reports the key as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { return false;}

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void handleIntent(Intent intent) {}

    public void makeText(final String msg) {
        Toast.makeText(activity.getBaseContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
