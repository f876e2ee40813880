/*
 * Builds a fresh cloud object of class "Globals" from the stored profile values and starts saving
 * it in the background.
 */
package app.common;

import bolts.Task;
import cloudservice.CloudObject;

import app.prefs.AppPrefs;

/** Sends the user's height and weight to the cloud account. */
public class SyncGlobals {
    public static Task<Void> mergeGlobals() {
        CloudObject globals = new CloudObject("Globals");
        globals.put("height", AppPrefs.getHeight());
        globals.put("weight", AppPrefs.getWeight());
        globals.put("height_unit", AppPrefs.getHeightUnit());
        globals.put("weight_unit", AppPrefs.getWeightUnit());
        // The returned task lets callers wait for the save or chain work after it.
        return globals.saveInBackground();
    }
}
