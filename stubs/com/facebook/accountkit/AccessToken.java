/*
 * Stand-in for Facebook Account Kit's AccessToken (com.facebook.accountkit.AccessToken): a token
 * made on the device for the account that logged in.
 */
package com.facebook.accountkit;

public class AccessToken {

    final String token;
    private final String accountId;

    public AccessToken(String token, String accountId) {
        this.token = token;
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
