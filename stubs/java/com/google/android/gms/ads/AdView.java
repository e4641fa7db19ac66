// Stand-in for the Google Mobile Ads banner: a View, inflated from a layout, that loads as the
// other ads do.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.answer(listener::onAdLoaded, listener::onAdFailedToLoad);
    }
}
