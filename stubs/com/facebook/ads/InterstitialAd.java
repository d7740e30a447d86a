/*
 * Stand-in for the Audience Network ads SDK's interstitial: a loaded ad shows once, as a plain
 * dialog with the word "Ad" that the back key closes.
 */
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(400);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(ad);
        dialog.show();
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
