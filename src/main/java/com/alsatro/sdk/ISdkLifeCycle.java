/*
 * Declares the callbacks a helper receives from the manager. Application creation and base-context
 * attach pass the Application. The activity's create, start, restart, resume, pause, stop and
 * destroy follow, plus keys, new intents, configuration, saved state, permission and activity
 * results, and intents. Only onKeyDown returns a value, a boolean for the key.
 */
package com.alsatro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The application and activity callbacks that SdkHelperManager relays to every SDK helper.
 */
public interface ISdkLifeCycle {
    void onCreate(Bundle savedInstanceState, Activity activity);

    void onApplicationCreate(Application app);

    void onApplicationAttachBaseContext(Application app, Context base);

    void onStart();

    void onRestart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void handleIntent(Intent intent);
}
