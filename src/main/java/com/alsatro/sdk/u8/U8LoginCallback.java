/*
 * Declares the callback contract for U8 login results, carrying token fields.
 */
package com.alsatro.sdk.u8;

public interface U8LoginCallback {

    void onLoginSuccess(int code, int userId, String sdkUserId, String username, String sdkUsername, String token, String extension);

    void onLoginFailed(int code);
}
