/*
 * Passes a crash-report user ID and scene tag to CrashReport. onCreate stores the activity's
 * Application, which setUserSceneTag needs, so that call must come after onCreate.
 */
package com.alsatro.sdk.tencent.bugly;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alsatro.sdk.AbsSdkHelper;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyHelper extends AbsSdkHelper {
	private static final String TAG = "BUGLY";
	private Application app;

	@Override
	public void onApplicationCreate(Application app) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Activity ac) {
		super.onCreate(savedInstanceState, ac);
		app = ac.getApplication();
	}

	public void setLogcat(String s) {
	}

	public void setUserId(String id) {
		CrashReport.setUserId(id);
	}

	public void setUserSceneTag(String id) {
		// id must be integer text such as "12", otherwise parseInt throws NumberFormatException.
		CrashReport.setUserSceneTag(app, Integer.parseInt(id));
	}

	public class luaJavaException extends java.lang.Throwable {

	}
}
