/*
 * Checks ProxyObject end to end. createProxy turns interface names and a Lua reference into a Java
 * object whose calls go to Lua, and results come back narrowed to each method's return type. Calls
 * from a worker thread are answered through the main looper, and destroyProxy retires the proxy. A
 * second test pins convertLuaNumber's narrowing rules directly.
 */
package com.alsatro.luajava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alsatro.seedgame.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleToIntFunction;
import java.util.function.Function;

/** The Lua side here is libluajava's stand-in: each function returns its first argument. */
@RunWith(RobolectricTestRunner.class)
public class ProxyObjectTest {
    /** Runs body on a new thread while the main looper, the proxies' handler thread, serves it. */
    private static void onOtherThread(Runnable body) throws InterruptedException {
        Thread other = new Thread(body);
        other.start();
        // Robolectric's main looper runs posted work only when idled, so the loop drains it every
        // 10 ms until the worker ends; a bare join would wait on work that never runs.
        while (other.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            other.join(10);
        }
    }

    @Test
    public void proxyCallsGoToLuaAndComeBackConverted() throws Exception {
        Game.launch();
        // The 7 is the Lua reference bound to this proxy; destroyProxy hands it back below.
        DoubleToIntFunction truncate = (DoubleToIntFunction) ProxyObject.createProxy(
                new String[] {"java.util.function.DoubleToIntFunction"}, 7);
        // 3.7 comes back from Lua and is truncated to the int 3.
        assertEquals(3, truncate.applyAsInt(3.7));
        DoubleConsumer consumer = (DoubleConsumer) ProxyObject.createProxy(new String[] {"java.util.function.DoubleConsumer"}, 8);
        consumer.accept(1.5);
        @SuppressWarnings("unchecked")
        Function<Object, Object> same = (Function<Object, Object>) ProxyObject.createProxy(new String[] {"java.util.function.Function"}, 9);
        assertEquals("cue", same.apply("cue"));

        AtomicReference<Object> fromThread = new AtomicReference<Object>();
        // Truncation goes toward zero, so -2.9 gives -2, not -3.
        onOtherThread(() -> fromThread.set(truncate.applyAsInt(-2.9)));
        assertEquals(-2, fromThread.get());
        // Lua returns the exception object unchanged and the proxy throws it in the calling
        // thread. Otherwise assertThrows would fail, the thread would die, and fromThread would
        // still hold -2, failing the next check.
        onOtherThread(() -> fromThread.set(assertThrows(IllegalStateException.class, () -> same.apply(new IllegalStateException()))));
        assertTrue(fromThread.get() instanceof IllegalStateException);

        assertEquals(7, ProxyObject.destroyProxy(truncate));
        // A second destroy finds no live proxy and answers -1.
        assertEquals(-1, ProxyObject.destroyProxy(truncate));
        try {
            truncate.applyAsInt(1.0);
            fail();
        } catch (Error e) {
            assertTrue(e.getMessage().contains("destroyed"));
        }
        try {
            // An unknown interface name surfaces as ClassNotFoundException.
            ProxyObject.createProxy(new String[] {"no.such.Interface"}, 1);
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }

    @Test
    public void luaNumbersNarrowToTheDeclaredType() {
        // int, byte and short truncate toward zero (3.7 to 3, -3.7 to -3, 2.5 to 2), long turns
        // 4.2 into 4L, float and double keep 2.5, and Number yields the Integer 2.
        assertEquals(Arrays.<Number>asList(3, -3, 4L, 2.5f, 2.5, (byte) 2, (short) 2, 2),
                Arrays.asList(ProxyObject.convertLuaNumber(3.7, int.class), ProxyObject.convertLuaNumber(-3.7, int.class),
                        ProxyObject.convertLuaNumber(4.2, long.class), ProxyObject.convertLuaNumber(2.5, float.class),
                        ProxyObject.convertLuaNumber(2.5, double.class), ProxyObject.convertLuaNumber(2.5, byte.class),
                        ProxyObject.convertLuaNumber(2.5, short.class), ProxyObject.convertLuaNumber(2.5, Number.class)));
        assertEquals(Arrays.<Number>asList(2, 2.5), Arrays.asList(ProxyObject.convertLuaNumber(2.5, Integer.class), ProxyObject.convertLuaNumber(2.5, Double.class)));
        // Non-numeric targets, boolean included, give null.
        assertNull(ProxyObject.convertLuaNumber(1.0, boolean.class));
        assertNull(ProxyObject.convertLuaNumber(1.0, void.class));
        assertNull(ProxyObject.convertLuaNumber(1.0, String.class));
    }
}
