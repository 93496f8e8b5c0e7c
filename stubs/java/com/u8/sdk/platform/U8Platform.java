// Stand-in for the U8 platform (see U8Application), a sign-in and billing service: nobody is signed
// in and nothing is paid unless a test's own call sets signedIn or payResult.
package com.u8.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

public class U8Platform {
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_LOGIN_SUCCESS = 4;
    public static final int CODE_LOGIN_FAIL = 5;
    public static final int CODE_PAY_FAIL = 11;

    private static final U8Platform instance = new U8Platform();

    private U8InitListener listener;
    public UToken signedIn;
    public int payResult = CODE_PAY_FAIL;
    public PayParams lastPay;
    public UserExtraData extraData;

    public static U8Platform getInstance() {
        return instance;
    }

    public void init(Activity activity, U8InitListener listener) {
        this.listener = listener;
        listener.onInitResult(CODE_INIT_SUCCESS, "init success");
    }

    public void login(Activity activity) {
        Log.d("U8SDK", "login, signed in: " + (signedIn != null));
        listener.onLoginResult(signedIn != null ? CODE_LOGIN_SUCCESS : CODE_LOGIN_FAIL, signedIn);
    }

    public void logout() {
        Log.d("U8SDK", "logout");
        signedIn = null;
        listener.onLogout();
    }

    public void pay(Activity activity, PayParams params) {
        Log.d("U8SDK", "pay " + params.productId + " " + params.price + ", answer " + payResult);
        lastPay = params;
        listener.onPayResult(payResult, "pay " + params.productId);
    }

    public void submitExtraData(UserExtraData data) {
        Log.d("U8SDK", "submitExtraData " + data.roleID);
        extraData = data;
    }

    public void exitSDK(U8ExitListener exitListener) {
        Log.d("U8SDK", "exitSDK");
        exitListener.onGameExit();
    }
}
