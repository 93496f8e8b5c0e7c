/*
 * Connects an Android activity's lifecycle and the game's login, payment, role-data and exit
 * requests to the U8 platform SDK, turning platform results into the small callback interfaces of
 * this package. onCreate registers one listener with U8Platform whose login and pay branches
 * forward to whichever callbacks login() and pay() most recently stored in fields, so each new
 * request replaces the receiver of later results. Results arrive asynchronously through that
 * listener rather than as return values. Most lifecycle overrides forward the event to U8SDK first
 * and then to the base helper. exit hands its callback to the exit listener through a field in the
 * same way.
 */
package com.alsatro.sdk.u8;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.alsatro.sdk.AbsSdkHelper;
import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import java.util.List;

public class U8SDKHelper extends AbsSdkHelper {

    private U8InitCallback initCallback;
    /**
     * Assigned by login and read inside onLoginResult; holds only the latest caller's callback.
     */
    private U8LoginCallback loginCallback;
    /**
     * Assigned by pay and read inside onPayResult; a second pay call before the first result
     * arrives redirects that result to the newer callback.
     */
    private U8PayCallback payCallback;
    /**
     * Assigned by exit and read when the exit listener fires.
     */
    private U8LogoutCallback logoutCallback;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // Runs before init, which reads the inherited activity field.
        super.onCreate(savedInstanceState, activity);
        Log.e("U8SDK", "===============onCreate");
        // One listener receives init, login, logout, account switch, pay and product query results
        // for the whole activity lifetime.
        U8Platform.getInstance().init(this.activity, new U8InitListener() {
            @Override
            public void onInitResult(int i, String s) {
                Log.e("Seed", "init result.code:" + i + ";msg:" + s);
                // Init codes are only logged; no branch reaches a callback.
                switch (i) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                }
            }

            @Override
            public void onLoginResult(int i, UToken token) {
                Log.e("Seed", "登录===========code:" + i);
                // Only code 4 (success) and code 5 (failure) are forwarded; any other login code
                // is logged and dropped.
                switch (i) {
                    case 4:
                        Log.d("Seed", "登录成功");
                        // Every token field is passed through unchanged, together with the raw
                        // code.
                        loginCallback.onLoginSuccess(i, token.getUserID(), token.getSdkUserID(), token.getUsername(), token.getSdkUsername(), token.getToken(), token.getExtension());
                        break;
                    case 5:
                        Log.d("Seed", "登录失败");
                        loginCallback.onLoginFailed(i);
                        break;
                }
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onSwitchAccount(UToken data) {
                Log.e("Seed", "onSwitchAccount切换账号===========data:" + data);
            }

            @Override
            public void onPayResult(int i, String s) {
                Log.d("Seed", "pay result. code:" + i + ";msg:" + s);
                // Code 10 goes to onSucc; codes 11, 33 and 34 all go to onFailed with their own
                // code, so the caller tells failure, cancel and unknown error apart only by the
                // code; other codes are dropped.
                switch (i) {
                    case 10:
                        Log.d("Seed", "支付成功");
                        payCallback.onSucc(i, s);
                        break;
                    case 11:
                        Log.d("Seed", "支付失败");
                        payCallback.onFailed(i, s);
                        break;
                    case 33:
                        Log.d("Seed", "支付取消");
                        payCallback.onFailed(i, s);
                        break;
                    case 34:
                        Log.d("Seed", "支付未知错误");
                        payCallback.onFailed(i, s);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> list) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        // U8SDK is told of each lifecycle event before the base helper handles it.
        U8SDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only U8SDK receives permission results; the base helper is not called.
        U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        U8SDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        U8SDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        U8SDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        U8SDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRestart() {
        U8SDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes reach only the base helper, not U8SDK.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The callback is stored before login starts so onLoginResult can reach it when the
     * asynchronous result comes back.
     */
    public void login(U8LoginCallback callback) {
        this.loginCallback = callback;
        U8Platform.getInstance().login(activity);
    }

    /**
     * The platform's logout result goes to onLogout, which does nothing.
     */
    public void logout() {
        U8Platform.getInstance().logout();
    }

    /**
     * Returns the current channel as a decimal string.
     */
    public String getSDKID() {
        return String.valueOf(U8SDK.getInstance().getCurrChannel());
    }

    /**
     * datatype and serverid go through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException and nothing is submitted; rolelevel stays a string here.
     */
    public void commitUserInfo(String datatype, String serverid, String serverName, String roleId, String roleName, String rolelevel) {
        UserExtraData data = new UserExtraData();
        data.setDataType(Integer.parseInt(datatype));
        data.setRoleID(roleId);
        data.setServerID(Integer.parseInt(serverid));
        data.setServerName(serverName);
        data.setRoleLevel(rolelevel);
        data.setRoleName(roleName);
        U8Platform.getInstance().submitExtraData(data);
    }

    public void pay(String productId, String productName, String productDesc, double price, double coinNum, String serverId, String serverName,
                    String roleId, String roleName, String roleLevel, String vip, String payNotifyUrl, String extension, double buyNum, U8PayCallback callBack) {
        Log.e("Seed", "=========u8sdk====pay==productId:" + productId);
        Log.e("Seed", "=========u8sdk====pay==productName:" + productName);
        Log.e("Seed", "=========u8sdk====pay==productDesc:" + productDesc);
        Log.e("Seed", "=========u8sdk====pay==price:" + price);
        Log.e("Seed", "=========u8sdk====pay==coinNum:" + coinNum);
        Log.e("Seed", "=========u8sdk====pay==serverID:" + serverId);
        Log.e("Seed", "=========u8sdk====pay==serverName:" + serverName);
        Log.e("Seed", "=========u8sdk====pay==roleID:" + roleId);
        Log.e("Seed", "=========u8sdk====pay==roleName:" + roleName);
        Log.e("Seed", "=========u8sdk====pay==vip:" + vip);
        Log.e("Seed", "=========u8sdk====pay==payNotifyUrl:" + payNotifyUrl);
        Log.e("Seed", "=========u8sdk====pay==extension:" + extension);
        Log.e("Seed", "=========u8sdk====pay==buyNum:" + buyNum);

        // The callback is replaced before any parsing, so even if roleLevel fails to parse below,
        // the earlier callback no longer receives results.
        this.payCallback = callBack;
        PayParams params = new PayParams();
        // The int casts truncate toward zero: buyNum 2.9 becomes 2 and price 6.99 becomes 6.
        params.setBuyNum((int) buyNum);
        params.setCoinNum((int) coinNum);
        params.setExtension(extension);
        params.setPrice((int) price);
        params.setProductId(productId);
        params.setProductName(productName);
        params.setProductDesc(productDesc);
        params.setRoleId(roleId);
        params.setRoleName(roleName);
        // A roleLevel such as "" or "12a" throws NumberFormatException here and the pay request is
        // never sent.
        params.setRoleLevel(Integer.parseInt(roleLevel));
        params.setServerId(serverId);
        params.setServerName(serverName);
        params.setVip(vip);
        params.setPayNotifyUrl(payNotifyUrl);
        U8Platform.getInstance().pay(activity, params);
    }

    /**
     * The listener reads the field when it fires, so a later exit call made before that replaces
     * which callback is told.
     */
    public void exit(U8LogoutCallback callback) {
        this.logoutCallback = callback;
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {
                logoutCallback.onExit();
            }
        });
    }


}
