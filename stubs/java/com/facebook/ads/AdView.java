// Stand-in for the Audience Network's banner: a View that loads as the other ads do.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private boolean loaded = false;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public LoadAdConfig.Builder<AdListener> buildLoadAdConfig() {
        return new LoadAdConfig.Builder<>();
    }

    public void loadAd(LoadAdConfig<AdListener> config) {
        config.answer(this, () -> loaded = true);
    }

    public boolean isAdInvalidated() {
        return !loaded;
    }

    public void destroy() {
        loaded = false;
    }
}
