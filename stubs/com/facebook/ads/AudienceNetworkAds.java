/*
 * Stand-in for the Audience Network ads SDK, which cannot be used here. It has nothing to set up.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
