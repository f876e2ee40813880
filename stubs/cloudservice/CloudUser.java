/* Stand-in for the cloud service's user (see CloudService): the local user and what it saved. */
package cloudservice;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

public class CloudUser extends CloudObject {
    final List<CloudObject> saved = new ArrayList<>();

    public CloudUser() {
        super("_User");
    }

    /** Drops this user and what it saved; the user is signed out. */
    public Task<Void> deleteInBackground() {
        synchronized (saved) {
            saved.clear();
        }
        if (CloudService.getCurrentUser() == this)
            CloudService.logOutInBackground();
        return Task.forResult(null);
    }
}
