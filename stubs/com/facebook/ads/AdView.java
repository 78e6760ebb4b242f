// Stand-in for the Audience Network banner: an empty view; no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    /**
     * Ignores placementId and adSize, where the real view uses them to request a banner of that
     * size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
