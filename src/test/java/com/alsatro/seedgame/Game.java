package com.alsatro.seedgame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the game as Android would, and reads what the engine stand-in reports in the Seed log. */
public final class Game {
    /** The launcher activity of the manifest, created, started, resumed and focused. */
    public static ActivityController<SeedGame> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SeedGame.class, launcher)
                .create().start().resume().visible().windowFocusChanged(true);
    }

    public static SurfaceView view(SeedGame game) {
        return (SurfaceView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The window system's part: a new surface of w by h, told to the holder's callbacks. */
    public static void surface(SeedGame game, int w, int h) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view(game)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGB_565, w, h);
        }
    }

    /** Runs the next message on the main looper; idle() never ends while frames re-post. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    /** The engine's lines so far, with those of the other tags given, in order, and forgets them. */
    public static List<String> engine(String... otherTags) {
        List<String> tags = Arrays.asList(otherTags);
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Seed") && item.msg.startsWith("jni") || tags.contains(item.tag)) {
                lines.add(item.msg);
            }
        }
        ShadowLog.clear();
        return lines;
    }
}
