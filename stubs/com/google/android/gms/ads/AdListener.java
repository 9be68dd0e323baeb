// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad network is reached.
package com.google.android.gms.ads;

/**
 * Told what the banner does. The app overrides the callbacks it needs.
 */
public abstract class AdListener {

    /**
     * The user followed the ad out of the app.
     */
    public void onAdLeftApplication() {
    }
}
