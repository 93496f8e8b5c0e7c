// Stand-in for the U8 SDK's exit listener (see U8Application).
package com.u8.sdk.platform;

public interface U8ExitListener {
    void onGameExit();
}
