/*
 * Checks how Main and SeedView turn Android events into engine calls, reading them back as strings
 * from Game.engine(). Each Game.engine() call also empties the record, so each assertion sees only
 * what happened since the last call. The tests cover the surface and render-thread lifecycle,
 * frame timing, multi-touch, keys, the accelerometer and window focus, with times read on the game
 * clock that atFiveSeconds sets.
 */
package com.alsatro.seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alsatro.seedgame.Game;
import com.alsatro.seedgame.SeedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /** The game clock at 5.000 s, so an event 20 ms later reads 5.020. */
    private static long atFiveSeconds(Main main) {
        main.lastt = SystemClock.uptimeMillis();
        main.counter = 5000;
        return main.lastt + 20;
    }

    @Test
    public void surfaceDrivesRenderThreadAndFrames() {
        SeedGame game = Game.launch().get();
        Game.engine();
        // A first surface starts the render thread, marks the view ready, starts the engine and
        // sends the size, with scale 1.0.
        Game.surface(game, 1280, 720);
        assertEquals(Arrays.asList("jniCreateRenderThread 1280 720 1.0", "jniViewReady 1280 720 1.0", "jniOnStart",
                "jniViewResized 1280 720 1.0"), Game.engine());

        SurfaceHolder holder = Game.view(game).getHolder();
        SeedView view = (SeedView) Game.view(game);
        // A later size change sends only a resize, with the new 720x1280.
        view.surfaceChanged(holder, PixelFormat.RGB_565, 720, 1280);
        assertEquals(Collections.singletonList("jniViewResized 720 1280 1.0"), Game.engine());

        Main main = game;
        main.lt = main.lastt = SystemClock.uptimeMillis();
        main.counter = 0;
        main.logic_time = 0;
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        // 50 ms after lastt, the frame passes 0.025 to the engine; view.swap adds no engine call.
        Game.frame();
        view.swap();
        assertEquals(Collections.singletonList("jniOnEnterFrame 0.025"), Game.engine());
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        Game.frame();
        // After another 5 s the frame logs FPS: 0.4 under the Seed tag and passes 3.786.
        assertTrue(ShadowLog.getLogsForTag("Seed").stream().anyMatch(item -> item.msg.equals("FPS: 0.4")));
        assertEquals(Collections.singletonList("jniOnEnterFrame 3.786"), Game.engine());

        view.surfaceDestroyed(holder);
        Game.frame();
        // Once the surface is destroyed, the next frame reports jniViewDestroyed.
        assertEquals(Collections.singletonList("jniViewDestroyed"), Game.engine());

        Game.surface(game, 1280, 720);
        // A surface after that first reports jniOnCreateEGLsurface.
        assertEquals("jniOnCreateEGLsurface", Game.engine().get(0));
    }

    @Test
    public void touchSendsDownForTheNewPointerAndMovesForTheOthers() {
        SeedGame game = Game.launch().get();
        long time = atFiveSeconds(game);
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = 3 + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 10 + 100 * i;
            at[i].y = 20 + 100 * i;
        }
        // POINTER_DOWN for the pointer at index 1, id 4, while the pointer at index 0, id 3, is
        // already down.
        int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        Game.engine();
        assertTrue(Game.view(game).onTouchEvent(MotionEvent.obtain(time, time, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0)));
        // The new pointer goes first with action 0, ACTION_DOWN. The other follows with 2,
        // ACTION_MOVE. Each carries its id, time 5.020 and position.
        assertEquals(Arrays.asList("jniOnTouchEvent 0 4 5.020 110.0 120.0", "jniOnTouchEvent 2 3 5.020 10.0 20.0"),
                Game.engine());
    }

    @Test
    public void keysReachTheEngineAndStayUnhandled() {
        SeedGame game = Game.launch().get();
        long time = atFiveSeconds(game);
        Game.engine();
        // Both presses return false, so Android still handles Back; the engine gets action 0 for
        // down and 1 for up, with key code 4.
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0)));
        assertFalse(game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(time, time, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0)));
        assertEquals(Arrays.asList("jniOnKeyEvent 0 4 5.020", "jniOnKeyEvent 1 4 5.020"), Game.engine());
    }

    @Test
    public void accelerometerIsScaledRotatedAndTimedOnTheGameClock() {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before launch so the game can find it when it registers.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SeedGame game = Game.launch().get();
        // The accelerometer is off until asked for.
        assertFalse(Main.isAccelerateUsed());

        Main.setAccelerateUsed(true);
        assertTrue(shadowOf(sensors).hasListener(game, accelerometer));
        shadowOf(game.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        long time = atFiveSeconds(game);
        Game.engine();
        // Sensor timestamps are nanoseconds, so time times 1000000 is the same moment as time in
        // ms and reads 5.020.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {5f, 0f, 9.81f}).setTimestamp(time * 1000000).build());
        // Each reading is divided by 10 (9.81 to 0.981, 5 to 0.5), and with the display rotated 90
        // degrees the x reading appears negated as y.
        assertEquals(Collections.singletonList("jniOnAccelerateEvent 0.000 -0.500 0.981 5.020"), Game.engine());

        Main.setAccelerateUsed(false);
        // Turning it off unregisters the game as a listener.
        assertFalse(shadowOf(sensors).hasListener(game));
        assertFalse(Main.isAccelerateUsed());
    }

    @Test
    public void windowFocusReachesTheEngine() {
        ActivityController<SeedGame> controller = Game.launch();
        Game.engine();
        controller.windowFocusChanged(false).windowFocusChanged(true);
        // Losing then regaining focus sends the two calls in that order.
        assertEquals(Arrays.asList("jniOnLostFocus", "jniOnGetFocus"), Game.engine());
    }
}
