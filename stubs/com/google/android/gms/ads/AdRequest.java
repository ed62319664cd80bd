/*
 * Stand-in for the ads SDK's AdRequest (the real SDK is served by no registry here).
 * A request carries nothing: there is no ad network to send it to.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
