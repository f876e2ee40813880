package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens an app's page in the store, or on the store's web site when no store app is there. */
public class StoreLinks {
    public static void openRatingPage(Activity activity) {
        rateApp(activity, activity.getPackageName(), "rating");
    }

    public static void rateApp(Activity activity, String packageName, String source) {
        String query = "?id=" + packageName + "&referrer=utm_source%3D" + source;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details" + query)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details" + query)));
        }
    }
}
