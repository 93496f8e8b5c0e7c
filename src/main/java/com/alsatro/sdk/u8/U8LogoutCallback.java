/*
 * Declares the single callback invoked when the U8 exit flow ends.
 */
package com.alsatro.sdk.u8;

public interface U8LogoutCallback {

    void onExit();
}
