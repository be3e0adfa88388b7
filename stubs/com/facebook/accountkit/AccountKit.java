/*
 * Stand-in for Facebook Account Kit (com.facebook.accountkit.AccountKit), a phone sign-in service.
 * The current account is the one AccountKitActivity last verified, kept in the preferences
 * "com.facebook.accountkit".
 */
package com.facebook.accountkit;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountKit {

    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        SharedPreferences preferences = context.getSharedPreferences("com.facebook.accountkit", Context.MODE_PRIVATE);
        String accountId = preferences.getString("account_id", null);
        if (accountId == null) {
            callback.onError(new AccountKitError(AccountKitError.Type.NOT_LOGGED_IN));
        } else {
            callback.onSuccess(new Account(accountId, new PhoneNumber(preferences.getString("country_code", ""),
                    preferences.getString("phone_number", ""))));
        }
    }
}
