/*
 * Game activity that forwards its lifecycle callbacks, activity results and new intents to the
 * shared SdkHelperManager instance, and lets callers look up SDK helpers by name. The manager sees
 * onCreate and onNewIntent before Main handles them, and every other forwarded callback after Main
 * has run.
 */
package com.alsatro.seedgame;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alsatro.sdk.AbsSdkHelper;
import com.alsatro.sdk.SdkHelperManager;
import com.alsatro.seed.Main;

public class SeedGame extends Main {

	@Override 
    public void onCreate(Bundle savedInstanceState) {
		// The manager receives the activity and its saved state before Main's own creation code
		// runs.
		SdkHelperManager.getInstance().onCreate(savedInstanceState, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkHelperManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Log.i("Seed", "onStart");
        SdkHelperManager.getInstance().onStart();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Log.i("Seed", "onResume");
        SdkHelperManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        SdkHelperManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        SdkHelperManager.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkHelperManager.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i("Seed", "onNewIntent");
        // As in onCreate, the manager handles the intent before Main does.
        SdkHelperManager.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Delegates to the manager; the name chooses which helper comes back.
     */
    public AbsSdkHelper getSdkHelper(String name) {
        return SdkHelperManager.getInstance().getSdkHelper(name);
    }

    public boolean isUseSdk(String name) {
        return SdkHelperManager.getInstance().isUseSdk(name);
    }
}
