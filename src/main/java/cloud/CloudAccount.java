package cloud;

import android.app.Application;

import bolts.Task;
import cloudservice.CloudService;

import app.helpers.StatsSync;
import app.prefs.AppPrefs;

/** The user's cloud account, which keeps statistics and plans in sync across devices. */
public class CloudAccount {
    public static void setup(Application application, String appName) {
        CloudService.initialize(application, appName);
    }

    public static boolean isSignedIn() {
        return CloudService.getCurrentUser() != null;
    }

    public static boolean isLoggedIn() {
        return isSignedIn();
    }

    /** Syncs the data of a signed-in user; without one there is nothing to do. */
    public static Task<Void> sync() {
        if (!isSignedIn())
            return Task.forResult(null);
        return StatsSync.sync();
    }

    public static Task<Void> refreshPurchases(String packageName) {
        return CloudService.fetchPurchasesInBackground(packageName);
    }

    public static Task<Void> deleteRemoteUser() {
        if (!isSignedIn())
            return Task.forError(new IllegalStateException("not signed in"));
        return CloudService.getCurrentUser().deleteInBackground();
    }

    public static Task<Void> logOut() {
        return CloudService.logOutInBackground();
    }

    /** Time of the last finished sync, 0 when never synced. */
    public static long getLastSyncTime() {
        return AppPrefs.getPreferences().getLong("last_sync_time", 0L);
    }
}
