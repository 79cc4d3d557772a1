// Stand-in for the Facebook SDK's FacebookException (com.facebook, a host service not rebuilt).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
    }

    public FacebookException(String message) {
        super(message);
    }
}
