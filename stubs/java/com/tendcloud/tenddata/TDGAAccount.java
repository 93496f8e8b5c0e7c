// Stand-in for TalkingData's accounts (see TalkingDataGA): each account is kept by its id.
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TDGAAccount {
    public static Map<String, TDGAAccount> accounts = new HashMap<String, TDGAAccount>();

    public String accountName;
    public String gameServer;
    public int level;

    /**
     * A repeated id gives back the same in-memory object here; the SDK reports the account to
     * TalkingData instead.
     */
    public static TDGAAccount setAccount(String accountId) {
        Log.d("TalkingData", "setAccount " + accountId);
        TDGAAccount account = accounts.get(accountId);
        if (account == null) {
            account = new TDGAAccount();
            accounts.put(accountId, account);
        }
        return account;
    }

    public void setAccountName(String accountName) { this.accountName = accountName; }
    public void setGameServer(String gameServer) { this.gameServer = gameServer; }
    public void setLevel(int level) { this.level = level; }
}
