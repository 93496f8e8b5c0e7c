/*
 * Checks Main's services for the engine side: folder paths, locale and logging, and text
 * rendering. It also covers bitmap loading, saving and pixel writes, dialogs whose buttons call
 * registered Lua functions, opening URLs, and a SeedWebView placed over the game.
 */
package com.alsatro.seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatro.seedgame.Game;
import com.alsatro.seedgame.SeedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Test
    public void foldersLocaleAndLog() throws Exception {
        SeedGame game = Game.launch().get();
        // The data, temp and native library folders are the app's files dir, cache dir, and
        // dataDir plus /lib.
        assertEquals(game.getFilesDir().toString(), game.getDataDir_2());
        assertEquals(game.getCacheDir().toString(), game.getTmpDir());
        assertEquals(game.getApplicationInfo().dataDir + "/lib", game.getNativeLibDir());
        Locale.setDefault(Locale.CHINA);
        // The locale is language and country joined by a hyphen.
        assertEquals("zh-CN", game.getLocale());
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertEquals(new File(dcim, "album").getPath(), game.getPicDir());
        // The picture folder is DCIM/album, and a second call gives the same path.
        assertEquals(new File(dcim, "album").getPath(), game.getPicDir());
        new File(dcim, "album").delete();
        new FileOutputStream(new File(dcim, "album")).close();
        // When album is a plain file rather than a folder, DCIM itself is returned.
        assertEquals(dcim.getPath(), game.getPicDir());
        game.print_jstr("from the engine");
        // print_jstr writes its text to the log under the Seed tag.
        assertTrue(ShadowLog.getLogsForTag("Seed").stream().anyMatch(item -> item.msg.equals("from the engine")));
    }

    @Test
    public void textBecomesAWhiteBitmapSizedByTheFont() {
        Game.launch();
        Bitmap text = Main.createBitmapFromText("Hello", "", 24, 0);
        // An empty font name and size 24 still give a bitmap larger than 24 in both directions,
        // with some white pixels.
        assertTrue(text.getWidth() > 24 && text.getHeight() > 24);
        int lit = 0;
        for (int x = 0; x < text.getWidth(); x++) {
            for (int y = 0; y < text.getHeight(); y++) {
                lit += text.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(lit > 0);
        // Empty text gives null rather than an empty bitmap.
        assertNull(Main.createBitmapFromText("", "serif", 24, 1));
    }

    @Test
    public void bitmapsLoadSaveAndSetPixels() throws Exception {
        SeedGame game = Game.launch().get();
        Bitmap ball = Main.loadBitmapFromAssets("ball.png");
        // The asset is 4x3 with red at (1, 1).
        assertEquals(Arrays.asList(4, 3, Color.RED), Arrays.asList(ball.getWidth(), ball.getHeight(), ball.getPixel(1, 1)));
        // An unknown config name or a missing asset gives null.
        assertNull(Main.loadBitmapFromAssets("ball.png", "NO_SUCH_CONFIG"));
        assertNull(Main.loadBitmapFromAssets("missing.png"));

        String png = new File(game.getFilesDir(), "ball.png").getPath();
        String jpeg = new File(game.getFilesDir(), "ball.jpg").getPath();
        // setPixels needs a mutable bitmap, hence the mutable copy.
        ball = ball.copy(Bitmap.Config.ARGB_8888, true);
        // Arguments after the pixels are offset 0, stride 2, x 1, y 2, width 2, height 1. So (1,2)
        // turns blue and (2,2) green, while (0,2) stays red.
        Main.bitmapSetPixels(ball, new int[] {Color.BLUE, Color.GREEN}, 0, 2, 1, 2, 2, 1);
        Main.saveBitmap(ball, "PNG", png);
        Main.saveBitmap(ball, "JPEG", jpeg);
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // No open file descriptor of this process still points at the JPEG once saveBitmap
            // returns.
            assertNotEquals(new File(jpeg).getCanonicalPath(), fd.getCanonicalPath());
        }
        Bitmap fromFile = Main.loadBitmapFromData(png);
        assertEquals(Arrays.asList(Color.RED, Color.BLUE, Color.GREEN), Arrays.asList(fromFile.getPixel(0, 2), fromFile.getPixel(1, 2), fromFile.getPixel(2, 2)));
        assertEquals(4, BitmapFactory.decodeFile(jpeg).getWidth());
        assertNull(Main.loadBitmapFromData(png + ".missing"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(new byte[] {1, 2, 3});
        ball.compress(Bitmap.CompressFormat.PNG, 90, bytes);
        // Decoding starts at offset 3 and reads size minus 3 bytes, skipping the three leading
        // junk bytes.
        assertEquals(Color.GREEN, Main.loadBitmapFromBytes(bytes.toByteArray(), 3, bytes.size() - 3).getPixel(2, 2));
        // Bytes that are not an image give null.
        assertNull(Main.loadBitmapFromBytes(new byte[] {1, 2, 3}, 0, 3));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4;
        options.outHeight = 3;
        Bitmap small = Bitmap.createBitmap(4, 3, Bitmap.Config.RGB_565);
        // When config and size already match the options, the same bitmap comes back; another
        // config yields a new 4x3 bitmap.
        assertSame(small, Main.formatBitmap(small, options, Bitmap.Config.RGB_565));
        Bitmap redrawn = Main.formatBitmap(small, options, Bitmap.Config.ALPHA_8);
        assertNotSame(small, redrawn);
        assertEquals(Arrays.asList(4, 3), Arrays.asList(redrawn.getWidth(), redrawn.getHeight()));
    }

    /**
     * Clicks a button of the newest dialog, then idles the main looper so work posted by the click
     * runs before the checks.
     */
    private static AlertDialog click(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void dialogsCallTheLuaFunctionsOfTheirButtons() {
        SeedGame game = Game.launch().get();
        game.nativeUIAlert("Table is ready", "Pool");
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("Pool", "Table is ready"), Arrays.asList(alert.getTitle().toString(), alert.getMessage().toString()));

        // Drains the record so any calls from the alert are left out.
        Game.engine();
        game.nativeUIConfirm("Quit?", "Pool", "Yes", 5);
        // A single-button confirm calls Lua function 5.
        click(DialogInterface.BUTTON_POSITIVE);
        game.nativeUIConfirmCancel("Buy?", "Shop", "OK", "Cancel", 1, 2);
        // OK calls its function 1 and unrefs the unused cancel function 2; Cancel below does the
        // mirror image.
        click(DialogInterface.BUTTON_POSITIVE);
        game.nativeUIConfirmCancel("Buy?", "Shop", "OK", "Cancel", 1, 2);
        click(DialogInterface.BUTTON_NEGATIVE);
        game.nativeUIInput("Name?", "Player", "Ann", "OK", "Cancel", 3, 4);
        ShadowAlertDialog input = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        ((EditText) input.getView()).setText("Bob", TextView.BufferType.EDITABLE);
        // The text typed into the dialog's EditText, Bob replacing the preset Ann, is passed with
        // function 3, then 4 is unreferenced.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("jniCallRegistedLuaFunction 5",
                "jniCallRegistedLuaFunction 1", "jniUnrefLuaInteger 2",
                "jniCallRegistedLuaFunction 2", "jniUnrefLuaInteger 1",
                "jniCallRegistedLuaFunctionWithStringParam 3 Bob", "jniUnrefLuaInteger 4"), Game.engine());
    }

    @Test
    public void openUrlStartsAView() {
        SeedGame game = Game.launch().get();
        // openURL starts an ACTION_VIEW intent with the URL as data; null gives false.
        assertTrue(game.openURL("http://example.com/pool"));
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/pool", view.getDataString());
        assertFalse(game.openURL(null));
    }

    @Test
    public void webViewIsPlacedOverTheGameAndLoadsItsUrl() {
        SeedGame game = Game.launch().get();
        // Position and size become margins and layout size, and the first URL loads at once.
        SeedWebView web = new SeedWebView(game, 10, 20, 300, 200, "http://example.com/rules");
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) web.webView.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 200), Arrays.asList(at.leftMargin, at.topMargin, at.width, at.height));
        assertSame(game.findViewById(android.R.id.content), web.layout.getParent());
        assertEquals("http://example.com/rules", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.setURL("http://example.com/help"));
        assertEquals("http://example.com/help", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.setBackGroudColor(Color.BLUE));
        assertEquals(Color.BLUE, shadowOf(web.webView).getBackgroundColor());
        assertTrue(web.setLuaRef(9));
        assertEquals(9, web.getLuaRef());
        RelativeLayout layout = web.layout;
        WebView view = web.webView;
        assertTrue(web.remove());
        // The first remove detaches the layout and web view and answers true; a second answers
        // false.
        assertFalse(web.remove());
        assertNull(layout.getParent());
        assertNull(view.getParent());
    }
}
