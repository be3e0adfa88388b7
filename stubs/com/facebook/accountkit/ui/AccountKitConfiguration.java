/*
 * Stand-in for Facebook Account Kit's AccountKitConfiguration (com.facebook.accountkit.ui.AccountKitConfiguration)
 * and its builder: how AccountKitActivity is to log in. The stand-in screen always asks for a phone
 * number and answers with a token, which is what PHONE and TOKEN ask for; it reads no SMS.
 */
package com.facebook.accountkit.ui;

import java.io.Serializable;

public class AccountKitConfiguration implements Serializable {

    private final LoginType loginType;
    private final AccountKitActivity.ResponseType responseType;
    private final boolean receiveSMS;

    private AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType,
            boolean receiveSMS) {
        this.loginType = loginType;
        this.responseType = responseType;
        this.receiveSMS = receiveSMS;
    }

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;
        private boolean receiveSMS;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setReceiveSMS(boolean receiveSMS) {
            this.receiveSMS = receiveSMS;
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(loginType, responseType, receiveSMS);
        }
    }
}
