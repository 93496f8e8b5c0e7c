// Stand-in for TalkingData's charge records (see TalkingDataGA): each charge request is kept by
// its order id and marked paid on success.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TDGAVirtualCurrency {
    public static class Charge {
        public String iapId;
        public double currencyAmount;
        public String currencyType;
        public double virtualCurrencyAmount;
        public String paymentType;
        public boolean paid;
    }

    public static Map<String, Charge> charges = new HashMap<String, Charge>();

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Log.d("TalkingData", "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType);
        Charge charge = new Charge();
        charge.iapId = iapId;
        charge.currencyAmount = currencyAmount;
        charge.currencyType = currencyType;
        charge.virtualCurrencyAmount = virtualCurrencyAmount;
        charge.paymentType = paymentType;
        charges.put(orderId, charge);
    }

    /**
     * This only sets paid on the kept request and ignores an order id that was never requested;
     * nothing is reported to TalkingData, as the SDK would do.
     */
    public static void onChargeSuccess(String orderId) {
        Log.d("TalkingData", "onChargeSuccess " + orderId);
        Charge charge = charges.get(orderId);
        if (charge != null) {
            charge.paid = true;
        }
    }
}
