/*
 * Stand-in for Facebook Account Kit's AccountKitError (com.facebook.accountkit.AccountKitError).
 */
package com.facebook.accountkit;

public class AccountKitError {

    /**
     * This stub's Type has a single constant, while the library's enum lists several kinds of
     * error.
     */
    public enum Type {
        NOT_LOGGED_IN("No account is logged in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    @Override
    public String toString() {
        return errorType.name() + ": " + errorType.getMessage();
    }
}
