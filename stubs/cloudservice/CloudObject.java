/* Stand-in for the cloud service's stored object (see CloudService): kept with the signed-in user in this process. */
package cloudservice;

import org.json.JSONException;
import org.json.JSONObject;

import bolts.Task;

public class CloudObject {
    private final String className;
    private final JSONObject values = new JSONObject();

    public CloudObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Saves for the signed-in user; without one the save fails. */
    public Task<Void> saveInBackground() {
        CloudUser user = CloudService.getCurrentUser();
        if (user == null)
            return Task.forError(new IllegalStateException("no user is signed in"));
        synchronized (user.saved) {
            if (!user.saved.contains(this))
                user.saved.add(this);
        }
        return Task.forResult(null);
    }
}
