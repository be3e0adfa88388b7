/*
 * Stand-in for the Play services Status (com.google.android.gms.common.api.Status): a status code
 * and the message that explains it.
 */
package com.google.android.gms.common.api;

public class Status {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
