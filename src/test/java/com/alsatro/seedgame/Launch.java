/*
 * Drives one session and asserts nothing: it makes a 1280 by 720 surface, runs five frames with
 * the clock moved 16 ms before each, sends a touch and a back key, then pauses, stops and
 * destroys, so the log on stdout shows the run.
 */
package com.alsatro.seedgame;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The start: mvn -B test -Dtest=Launch runs the game from its manifest, with the Seed log on
 * stdout, through one short session.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // Set before launch so the lines logged during create, start and resume also reach stdout.
        ShadowLog.stream = System.out;
        ActivityController<SeedGame> controller = Game.launch();
        SeedGame game = controller.get();
        Game.surface(game, 1280, 720);
        for (int i = 0; i < 5; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Game.frame();
        }
        long now = android.os.SystemClock.uptimeMillis();
        // 640, 360 is the centre of the 1280 by 720 surface given above.
        Game.view(game).onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 640, 360, 0));
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        controller.pause().stop().destroy();
    }
}
