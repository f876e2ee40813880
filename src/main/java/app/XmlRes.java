package app;

import com.talvenix.flexibility.R;

/** Preference screens named by the settings fragments. */
public final class XmlRes {
    public static final int userPreferences = R.xml.settings_user;
    public static final int notificationPreferences = R.xml.settings_notification;
    public static final int cloudPreferences = R.xml.settings_cloud;
}
