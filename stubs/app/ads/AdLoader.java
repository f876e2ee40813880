/*
 * Stand-in for the ad service (no ad network can be reached here): no ad is ever loaded, so the
 * ad's place on the screen is hidden.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

public class AdLoader {
    public static void load(Activity activity, View adView) {
        adView.setVisibility(View.GONE);
    }
}
