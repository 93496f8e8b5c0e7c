// Stand-in for the U8 SDK (com.u8.sdk), a sign-in and billing service that is not rebuilt here:
// the application class the game's U8 flavor extends.
package com.u8.sdk;

import android.app.Application;

public class U8Application extends Application {
}
