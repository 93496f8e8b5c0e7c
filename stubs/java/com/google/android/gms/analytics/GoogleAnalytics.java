// Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry here
// serves: it keeps the trackers' hits in memory instead of dispatching them.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    /** While true, trackers queue nothing. */
    public boolean dryRun;
    /** The latest tracker made for each tracking id. */
    public final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        Log.d("GAv4", "newTracker " + trackingId);
        Tracker tracker = new Tracker(this, trackingId);
        trackers.put(trackingId, tracker);
        return tracker;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setDryRun(boolean dryRun) {
        Log.d("GAv4", "setDryRun " + dryRun);
        this.dryRun = dryRun;
    }
}
