/* Stand-in for the cloud service's stored object (see CloudService): kept in this process. */
package cloudservice;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

public class CloudObject {
    private static final List<CloudObject> saved = new ArrayList<>();

    private final String className;
    private final JSONObject values = new JSONObject();

    public CloudObject(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Object get(String key) {
        return values.opt(key);
    }

    public Task<Void> saveInBackground() {
        synchronized (saved) {
            if (!saved.contains(this))
                saved.add(this);
        }
        return Task.forResult(null);
    }
}
