/*
 * Declares the callback contract for payment results, carrying a code and message.
 */
package com.alsatro.sdk.u8;

public interface U8PayCallback {

    void onSucc(int code, String msg);

    void onFailed(int code, String msg);
}
