/* Stand-in for the cloud service's user (see CloudService); no instance is ever signed in. */
package cloudservice;

import bolts.Task;

public class CloudUser extends CloudObject {
    public CloudUser() {
        super("_User");
    }

    public Task<Void> deleteInBackground() {
        return Task.forError(new IllegalStateException("the stand-in keeps no remote users"));
    }
}
