/*
 * Declares the callback contract for reporting SDK initialization success or failure.
 */
package com.alsatro.sdk.u8;

public interface U8InitCallback {

    void onInitFailed(int code,String msg);

    void onInitSuccess(int code,String msg);
}
