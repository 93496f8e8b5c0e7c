/*
 * Passes game analytics calls to TalkingDataGA. initSDK starts the library with an app ID and
 * channel ID, charge requests and successes are forwarded by order ID, and setUserBaseInfo
 * registers the current account. The inited flag makes later initSDK calls only log. Pause and
 * resume are passed to the library, while the remaining lifecycle overrides have empty bodies and
 * do not call the base class.
 */
package com.alsatro.sdk.talkingData;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alsatro.sdk.AbsSdkHelper;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

public class TalkingDataHelper extends AbsSdkHelper {
	/**
	 * Per instance, so it only prevents a second init through this same helper.
	 */
	private boolean inited = false;
	TDGAAccount account;

	public void initSDK(String appID, String channelID) {
		if (inited) {
			Log.d("Seed", "talkingData 已经初始化成功 ！" + appID + "channel:" + channelID);
		} else {
			// Uses the activity field inherited from AbsSdkHelper.
			TalkingDataGA.init(activity, appID, channelID);
			inited = true;
			Log.d("Seed", "talkingData 初始化成功: " + appID + "channel:" + channelID);
		}
	}

	// 充值请求
	public void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
		// orderId ties this request to a later onChargeSuccess call with the same ID.
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}

	// 充值成功
	public void onChargeSuccess(String orderId) {
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Activity ac) {
		super.onCreate(savedInstanceState, ac);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
		TalkingDataGA.onPause(activity);
		Log.d("Seed", "talkingData is onPause:::::::::数据记录暂停！");
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
		TalkingDataGA.onResume(activity);
		Log.d("Seed", "talkingData is onResume:::::::::数据记录恢复！");
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	public void setUserBaseInfo(String uid, String uName, String serverID, double level) {
		// setAccount returns the account for uid, and the setters below apply to it. level is
		// truncated, so 12.9 becomes 12.
		account = TDGAAccount.setAccount(uid);
		account.setAccountName(uName);
		account.setGameServer(serverID);
		account.setLevel((int)level);
	}
}
