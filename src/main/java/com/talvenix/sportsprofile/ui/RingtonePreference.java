/*
 * Stores a ringtone choice as a URI string in the preference and picks it through the system
 * ringtone picker. The constructor reads from XML attributes the ringtone type and whether the
 * picker offers Default and Silent entries. showPicker launches the picker with the saved URI
 * preselected. Its result returns to onActivityResult, which passes the new value to the change
 * listener and persists it only if the listener accepts. An empty persisted string reads back as
 * null, meaning no ringtone.
 */
package com.talvenix.sportsprofile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.StyleableRes;

public class RingtonePreference extends Preference implements ActivityResultCallback<ActivityResult> {

    private final int ringtoneType;
    private final boolean showDefault;
    private final boolean showSilent;

    public RingtonePreference(final Context context, final AttributeSet attrs) throws Exception {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.RingtonePreference);
        try {
            // When an attribute is absent, the ringtone type defaults to
            // RingtoneManager.TYPE_RINGTONE and both the Default and Silent entries are shown.
            this.ringtoneType = a.getInt(StyleableRes.RingtonePreference_rp_ringtoneType, RingtoneManager.TYPE_RINGTONE);
            this.showDefault = a.getBoolean(StyleableRes.RingtonePreference_rp_showDefault, true);
            this.showSilent = a.getBoolean(StyleableRes.RingtonePreference_rp_showSilent, true);
        } catch (Throwable e) {
            // If reading fails, the array is still closed before the original error is rethrown.
            // Any error from close is attached to it as suppressed, so neither is lost.
            if (a != null) {
                try {
                    a.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
            }

            throw e;
        }

        // On success the array is closed here, once.
        if( a != null) {
            a.close();
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                // The picker returns a null picked URI when Silent is chosen. That becomes an
                // empty string for the listener and, through saveUri, an empty persisted value.
                String uri = "";
                Uri pickedUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (pickedUri != null) {
                    uri = pickedUri.toString();
                }
                if (callChangeListener(uri)) {
                    saveUri(pickedUri);
                }
            }
        }
    }

    protected Uri getSavedUri() {
        // Both a missing value and an empty string read as null, so a Silent choice reads back as
        // no URI.
        String s = getPersistedString(null);
        if (!TextUtils.isEmpty(s)) {
            return Uri.parse(s);
        } else {
            return null;
        }
    }

    public void saveUri(final Uri uri) {
        String s = "";
        if (uri != null) {
            s = uri.toString();
        }
        persistString(s);
    }

    public void showPicker(FragmentActivity activity) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, getSavedUri());
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getTitle());
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, this.ringtoneType);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, this.showSilent);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, this.showDefault);
        // The default entry's URI is supplied only when that entry is shown. It is resolved as the
        // device's current default for this ringtone type.
        if (this.showDefault) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
                    RingtoneManager.getActualDefaultRingtoneUri(activity, this.ringtoneType));
        }
        // Registers this preference as the result callback under a fixed key and launches at once;
        // the picked result arrives in onActivityResult.
        activity.getActivityResultRegistry().register("com.talvenix.ringtone.picker", new ActivityResultContracts.StartActivityForResult(), this).launch(intent);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The default value attribute is read as a string.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // A non-empty default is persisted only when the value is not being restored; an empty or
        // missing default leaves storage untouched.
        if (!restoreValue) {
            String s = (String) defaultValue;
            if (!TextUtils.isEmpty(s)) {
                saveUri(Uri.parse(s));
            }
        }
    }

}
