package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdValue: what a paid ad event earned, in micros of its
 * currency. The stand-in never serves an ad, so none is ever reported.
 */
public final class AdValue {
    private final long valueMicros;
    private final String currencyCode;

    AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
