// Stand-in for the U8 SDK's result listener (see U8Application).
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {
    void onInitResult(int code, String msg);

    void onLoginResult(int code, UToken token);

    void onLogout();

    void onSwitchAccount(UToken token);

    void onPayResult(int code, String msg);

    void onProductQueryResult(List<ProductQueryResult> list);
}
