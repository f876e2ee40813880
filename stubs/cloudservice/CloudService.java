/*
 * Stand-in for the cloud's sign-in and storage service (it cannot be reached from here). As the
 * service's automatic, anonymous account would, one local user is signed in when the service is
 * initialized; objects saved for that user are kept in this process. Deleting the user drops
 * what it saved; deleting or logging out signs the user out until the next start. Purchases
 * fetched for the user restore nothing.
 */
package cloudservice;

import android.content.Context;

import bolts.Task;

public class CloudService {
    private static String appName;
    private static CloudUser currentUser;

    public static void initialize(Context context, String name) {
        appName = name;
        currentUser = new CloudUser();
    }

    /** The signed-in user, or null after logging out or deleting the user. */
    public static CloudUser getCurrentUser() {
        return currentUser;
    }

    public static Task<Void> logOutInBackground() {
        currentUser = null;
        return Task.forResult(null);
    }

    /** Purchases kept for the signed-in user: none, as this stand-in sells nothing; without a user the query fails. */
    public static Task<Void> fetchPurchasesInBackground(String packageName) {
        if (currentUser == null)
            return Task.forError(new IllegalStateException("no user is signed in to " + appName));
        return Task.forResult(null);
    }
}
