// Stand-in for Google Mobile Ads (an ad service, not to be had here): an ad request with its builder.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code reported when an ad unit id is missing. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
