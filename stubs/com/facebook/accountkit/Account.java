/*
 * Stand-in for Facebook Account Kit's Account (com.facebook.accountkit.Account): the logged-in
 * account and its verified phone number.
 */
package com.facebook.accountkit;

public class Account {

    private final String id;
    private final PhoneNumber phoneNumber;

    Account(String id, PhoneNumber phoneNumber) {
        this.id = id;
        this.phoneNumber = phoneNumber;
    }

    public String getId() {
        return id;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
