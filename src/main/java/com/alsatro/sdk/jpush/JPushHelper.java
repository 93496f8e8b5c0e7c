/*
 * Forwards game calls to JPushInterface for local notifications scheduled by a delay in seconds,
 * for stopping and resuming push, and for alias and tag operations. Tags are gathered locally with
 * addTag, removeTag and removeAllTags, and they reach the service only when setTags sends the
 * whole set. Each asynchronous alias or tag request takes a fresh sequence number from a static
 * counter shared by all instances and returns it, so the caller can match the later result. The
 * lifecycle overrides initialize the service in onCreate and pass pause and resume through.
 */
package com.alsatro.sdk.jpush;

import android.app.Activity;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alsatro.sdk.AbsSdkHelper;

import java.util.HashSet;
import java.util.Set;

public class JPushHelper extends AbsSdkHelper {
	/**
	 * Pending tag set. Edits here stay local until setTags sends them.
	 */
	Set<String> tags = new HashSet<String>();
	/**
	 * Incremented before each request, so the first number issued is 1.
	 */
	static int seqid = 0;

	public void addLocalNotification(String notifyId, String content, String title, double time) {
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);
		ln.setContent(content);
		ln.setTitle(title);
		// notifyId must be decimal text, otherwise parseLong throws NumberFormatException.
		ln.setNotificationId(Long.parseLong(notifyId));
		// time is in seconds from now. The cast binds before the multiplication, so fractions are
		// dropped: 2.5 gives 2000 ms.
		ln.setBroadcastTime(System.currentTimeMillis() + (long)time * 1000);
		JPushInterface.addLocalNotification(activity, ln);
	}

	public void addTag(String tag) {
		tags.add(tag);
	}

	public void clearLocalNotification() {
		JPushInterface.clearLocalNotifications(activity);
	}

	public int clearTags() {
		// Empties both the local set and the tags held by the service.
		tags.clear();
		JPushInterface.cleanTags(activity, ++seqid);
		return seqid;
	}

	public int deleteAlias() {
		JPushInterface.deleteAlias(activity, ++seqid);
		return seqid;
	}

	public int getAlias() {
		JPushInterface.getAlias(activity, ++seqid);
		return seqid;
	}

	public int getAllTags() {
		JPushInterface.getAllTags(activity, ++seqid);
		return seqid;
	}

	public String getRegistrationID() {
		return JPushInterface.getRegistrationID(activity);
	}

	public boolean isPushStopped() {
		return JPushInterface.isPushStopped(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Activity ac) {
		super.onCreate(savedInstanceState, ac);
		JPushInterface.init(ac);
		JPushInterface.setDebugMode(true);
		JPushInterface.requestPermission(ac);
	}

	@Override
	public void onPause() {
		JPushInterface.onPause(activity);
		super.onPause();
	}

	@Override
	public void onResume() {
		JPushInterface.onResume(activity);
		super.onResume();
	}

	public void removeAllTags() {
		// Unlike clearTags, this only empties the local set and sends no request.
		tags.clear();
	}

	public void removeLocalNotification(String notifyId) {
		JPushInterface.removeLocalNotification(activity, Long.parseLong(notifyId));
	}

	public void removeTag(String tag) {
		tags.remove(tag);
	}

	public void resumePush() {
		JPushInterface.resumePush(activity);
	}

	public int setAlias(String alias) {
		JPushInterface.setAlias(activity, ++seqid, alias);
		return seqid;
	}

	public int setTags() {
		JPushInterface.setTags(activity, ++seqid, tags);
		return seqid;
	}

	public void stopPush() {
		JPushInterface.stopPush(activity);
	}
}
