// Stands in for com.facebook.ads.AdError (Facebook Audience Network, not served).
package com.facebook.ads;

public class AdError {
    /** AdError.NO_FILL_ERROR_CODE */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError " + errorCode + ": " + errorMessage;
    }
}
