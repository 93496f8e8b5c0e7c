// Stand-in for Google Analytics' tracker (see GoogleAnalytics): send() queues each hit, merged
// with the values set on the tracker, in hits.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> values = new HashMap<String, String>();
    /** Hits waiting for dispatch, oldest first. */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        values.put("&tid", trackingId);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<String, String>(values);
        merged.putAll(hit);
        Log.d("GAv4", (analytics.dryRun ? "dry run, not queued: " : "queued: ") + merged);
        if (!analytics.dryRun) {
            hits.add(merged);
        }
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setScreenName(String name) {
        set("&cd", name);
    }

    public void setLanguage(String language) {
        set("&ul", language);
    }

    public void setLocation(String location) {
        set("&geoid", location);
    }
}
