package com.google.android.ump;

/**
 * Stand-in for the User Messaging Platform's FormError (the consent SDK, not served here): what went
 * wrong with a consent request or form.
 */
public class FormError {
    private final String message;

    /**
     * The code is dropped; the SDK's getErrorCode returns it.
     */
    FormError(int errorCode, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
