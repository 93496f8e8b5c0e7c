/*
 * Wraps one analytics Tracker so callers can send event, timing, ecommerce item and transaction,
 * screen-view and social hits using plain strings and doubles. The tracker is created once in
 * onApplicationCreate and reused by every method except onCreate and setDryRun, so those methods
 * need onApplicationCreate to have run first or tracker is still null. onCreate only raises the
 * library logger to verbose, and setDryRun acts on the shared GoogleAnalytics instance obtained
 * through SeedGame's activity rather than on the tracker.
 */
package com.alsatro.sdk.google.ga;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.alsatro.sdk.AbsSdkHelper;
import com.alsatro.seedgame.SeedGame;

public class GoogleAnalysisHelper extends AbsSdkHelper {
	/**
	 * Null until onApplicationCreate runs; once set it is never replaced, so one tracker serves
	 * the helper's whole lifetime.
	 */
	private Tracker tracker;

	/**
	 * Numeric values arrive as double and are cast to long, which truncates toward zero: 3.9
	 * becomes 3 and -1.5 becomes -1.
	 */
	public void logEvent(String cat, String act, String label, double value) {
		tracker.send(new HitBuilders.EventBuilder()
				.setCategory(cat)
				.setAction(act)
				.setLabel(label)
				.setValue((long)value)
				.build());
	}

	public void logTimedEvent(String cat, String name, String schemaName, String label, double value) {
		tracker.send(new HitBuilders.TimingBuilder()
				.setCategory(cat)
				.setValue((long)value)
				.setVariable(schemaName)
				.setLabel(label).build());
	}

	@Override
	public void onApplicationCreate(Application app) {
		// The null check keeps a repeated call from creating a second tracker.
		if (tracker == null) {
			GoogleAnalytics ga = GoogleAnalytics.getInstance(app);
			tracker = ga.newTracker("UA-78556746-4");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState, Activity ac) {
		super.onCreate(savedInstanceState, ac);
		/**** GA ****/
		// Analytics 调试log
		GoogleAnalytics.getInstance(ac).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		/**** GA ****/
	}

	/**
	 * Price stays a double, but quantity is truncated the same way as event values, so 2.7 is sent
	 * as 2.
	 */
	public void sendItem(String category, String name, String transactionId, String currencyCode, String sku, double price, double quantity) {
		tracker.send(new HitBuilders.ItemBuilder()
				.setTransactionId(transactionId)
				.setName(name)
				.setSku(sku)
				.setCategory(category)
				.setPrice(price)
				.setQuantity((long)quantity)
				.setCurrencyCode(currencyCode)
				.build());
	}

	public void sendScreenInfo(String name) {
		// The screen name is set on the tracker, not on the hit, so it also goes with later hits
		// until it is changed.
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void sendSocial(String network, String action, String target) {
		tracker.send(new HitBuilders.SocialBuilder().setNetwork(network).setAction(action).setTarget(target).build());
	}

	public void sendTrancaction(String currencyCode, String transactionId, String affiliation, double revenue, double shipping, double tax) {
		tracker.send(new HitBuilders.TransactionBuilder()
				.setTransactionId(transactionId)
				.setAffiliation(affiliation)
				.setRevenue(revenue)
				.setTax(tax)
				.setShipping(shipping)
				.setCurrencyCode(currencyCode)
				.build());
	}

	/**
	 * @param dryRun 非 0 为真， 0 为假
	 */
	public void setDryRun(double dryRun) {
		// Any nonzero value enables dry run; for example 0.5 enables it and 0 disables it.
		GoogleAnalytics.getInstance(SeedGame.getActivity()).setDryRun(dryRun != 0);
	}

	public void setLanguage(String lang) {
		tracker.setLanguage(lang);
	}

	public void setLocation(String lat) {
		tracker.setLocation(lat);
	}

	public void setUserID(String uid, String cat, String action) {
		// The &uid value is stored on the tracker, so it goes with this event hit and with later
		// hits.
		tracker.set("&uid", uid);
		tracker.send(new HitBuilders.EventBuilder().setCategory("User").setAction(action).build());
	}
}
