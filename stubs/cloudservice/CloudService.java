/*
 * Stand-in for the cloud's sign-in and storage service (it cannot be reached from here). No
 * account ever signs in, so the app's logged-in paths are skipped; objects handed to it are kept
 * in this process so that a save completes; what needs an account fails as a failed task.
 */
package cloudservice;

import android.content.Context;

import bolts.Task;

public class CloudService {
    private static String appName;

    public static void initialize(Context context, String name) {
        appName = name;
    }

    /** The signed-in user: none, here. */
    public static CloudUser getCurrentUser() {
        return null;
    }

    public static Task<Void> logOutInBackground() {
        return Task.forResult(null);
    }

    /** Purchases kept for the signed-in user; without one the query fails. */
    public static Task<Void> fetchPurchasesInBackground(String packageName) {
        return Task.forError(new IllegalStateException("no user is signed in to " + appName));
    }
}
