// Stand-in for the U8 SDK's sign-in token (see U8Application): only a test makes one.
package com.u8.sdk.verify;

public class UToken {
    private final int userID;
    private final String sdkUserID, username, sdkUsername, token, extension;

    public UToken(int userID, String sdkUserID, String username, String sdkUsername, String token, String extension) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
    }

    public int getUserID() { return userID; }
    public String getSdkUserID() { return sdkUserID; }
    public String getUsername() { return username; }
    public String getSdkUsername() { return sdkUsername; }
    public String getToken() { return token; }
    public String getExtension() { return extension; }
}
