package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdError (the ad network cannot be reached here): an
 * error code and its message.
 */
public class AdError {
    private final int code;
    private final String message;

    /**
     * The domain is dropped; the SDK keeps it for getDomain.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
