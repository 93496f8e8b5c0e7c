/*
 * Drives a SeedTextView created over the running game through its setters, checking each against
 * the underlying EditText. It covers placement, text and hint, colours given as 0 to 1 channels,
 * font size, input types, password and single-line modes, the Lua reference, and removal from the
 * content view.
 */
package com.alsatro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.alsatro.seedgame.Game;
import com.alsatro.seedgame.SeedGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SeedTextViewTest {
    @Test
    public void textInputOverTheGame() {
        SeedGame game = Game.launch().get();
        // The x of 10.9 loses its fraction and becomes the left margin 10.
        SeedTextView input = SeedTextView.createTextView(10.9, 20, 300, 50);
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) input.editText.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 50), Arrays.asList(at.leftMargin, at.topMargin, at.width, at.height));
        // The text box's wrapping layout is added straight to the activity's content view.
        assertSame(game.findViewById(android.R.id.content), input.layout.getParent());

        assertTrue(input.setText("Ann"));
        assertEquals("Ann", input.getText());
        assertTrue(input.setHint("your name"));
        assertEquals("your name", input.editText.getHint().toString());
        assertTrue(input.setTextColor(1, 0, 0, 0.5));
        // Alpha 0.5 times 255 is 127.5, stored as 127; red 1 becomes 255.
        assertEquals(Color.argb(127, 255, 0, 0), input.editText.getCurrentTextColor());
        assertTrue(input.setHintColor(0, 1, 0, 1));
        assertEquals(Color.GREEN, input.editText.getCurrentHintTextColor());
        assertTrue(input.setBgColor(0, 0, 1, 1));
        assertTrue(input.setFontSize(18.7));
        // The size 18.7 is applied as 18.
        assertEquals(18f, input.editText.getTextSize(), 0.01f);

        String[] names = {"text", "number", "datetime", "phone", "email"};
        int[] types = {InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_DATETIME,
                InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_PHONE};
        for (int i = 0; i < names.length; i++) {
            input.setInputType(names[i]);
            assertEquals(names[i], types[i], input.editText.getInputType());
        }

        // 1 installs the shared password transformation; 0 removes it, leaving none.
        input.setPassWordMode(1);
        assertSame(PasswordTransformationMethod.getInstance(), input.editText.getTransformationMethod());
        input.setPassWordMode(0);
        assertNull(input.editText.getTransformationMethod());
        // 1.0 turns on single-line mode with the Done action and one line; 0.5 counts as off and
        // drops the action.
        assertTrue(input.setSingleLine(1.0));
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_DONE, 1), Arrays.asList(input.editText.getImeOptions(), input.editText.getMaxLines()));
        assertTrue(input.setSingleLine(0.5));
        assertEquals(EditorInfo.IME_ACTION_NONE, input.editText.getImeOptions());

        assertTrue(input.setLuaRef(6));
        assertEquals(6, input.getLuaRef());
        // Removing detaches the whole layout from the content view.
        assertTrue(input.remove());
        assertNull(input.layout.getParent());
    }
}
