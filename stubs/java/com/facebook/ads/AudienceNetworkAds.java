// Stand-in for the Audience Network SDK. Ad services are not rebuilt: no server is asked, a load
// fills, and the player closes a shown ad at once.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** While true the network has no ad to give, and every load answers with an error. */
    public static boolean noFill = false;

    public static void initialize(Context context) {
        // the stand-in SDK needs nothing to start
    }
}
