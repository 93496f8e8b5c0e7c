/*
 * Receives JPush broadcasts, logs their extras and acts on two actions. Custom messages are passed
 * on to the game as a local broadcast, and opened notifications launch SeedGame carrying the
 * original extras. Registration, notification-received and connection actions only read a value
 * that is then discarded, and rich push callbacks do nothing. printBundle formats each extra
 * according to its expected type and expands the JSON extra into one line per key.
 */
package com.alsatro.sdk.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alsatro.seedgame.SeedGame;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "Seed";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception here, for example from an intent with no extras, ends handling and is
		// logged.
		try {

			Bundle bundle = intent.getExtras();
			// printBundle runs for every action before dispatch, so a null bundle throws here and
			// the catch below logs it.
			Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				bundle.getString("cn.jpush.android.REGISTRATION_ID");

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				processCustomMessage(context, bundle);

			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				// 打开自定义的Activity
				Intent i = new Intent(context, SeedGame.class);
				i.putExtras(bundle);
				// NEW_TASK is needed because startActivity is called from a receiver context, not
				// from an activity. CLEAR_TOP brings an existing SeedGame forward and finishes any
				// activities above it.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				// rich push callbacks are ignored

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			}

		} catch (Exception e) {
			Log.e(TAG, "[MyReceiver] onReceive failed", e);
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();

		// Known keys are read with the getter that matches their type. Any other key is read as a
		// string, which gives null for values that are not strings.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// A missing or empty JSON extra is logged and skipped and adds no line.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				// For example, {"a":1,"b":"x"} adds two lines, "[a - 1]" and "[b - x]", each
				// labeled with the EXTRA key. Malformed JSON is caught here, so that key adds
				// nothing.
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					@SuppressWarnings("unchecked")
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {

				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 发送消息到game
	private void processCustomMessage(Context context, Bundle bundle) {
		String message = bundle.getString("cn.jpush.android.MESSAGE");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		// The message text goes under extraKey, and receivers registered for this action through
		// LocalBroadcastManager get it.
		Intent msgIntent = new Intent("com.alsatro.seedgame.MESSAGE_RECEIVED_ACTION");
		msgIntent.putExtra("extraKey", message);
		try {
			// extras are attached only when they parse as a non-empty JSON object. Absent or
			// malformed text, or "{}", leaves them off, but the broadcast is still sent.
			JSONObject extrasJson = extras == null ? new JSONObject() : new JSONObject(extras);
			if (extrasJson.length() > 0) {
				msgIntent.putExtra("extras", extras);
			}
		} catch (JSONException e) {

		}
		// A local broadcast stays inside this app's process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
	}
}
