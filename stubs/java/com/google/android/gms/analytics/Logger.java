// Stand-in for Google Analytics' logger (see GoogleAnalytics): it only keeps the level.
package com.google.android.gms.analytics;

public class Logger {
    public static class LogLevel {
        public static final int VERBOSE = 0;
    }

    public int logLevel = LogLevel.VERBOSE;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
