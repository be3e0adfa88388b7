/*
 * Stand-in for Facebook Account Kit's PhoneNumber (com.facebook.accountkit.PhoneNumber): a country
 * code and a number, written "+<country code><number>".
 */
package com.facebook.accountkit;

public class PhoneNumber {

    private final String countryCode;
    private final String phoneNumber;

    PhoneNumber(String countryCode, String phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "+" + countryCode + phoneNumber;
    }
}
