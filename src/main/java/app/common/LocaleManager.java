/*
 * Holds the app's language as static state: locale stays null until applyStoredLocale finds a
 * stored tag, and getLocale then falls back to defaultLocale, which setLocaleData replaces.
 * Contexts are switched two ways: wrapContext builds a new configuration context, while
 * applyStoredLocale and applyLocale overwrite a context's resource configuration. The formatting
 * and weekday helpers all go through getLocale.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * The app's language: the one the user picked in the settings, else the one the resources
 * resolved to for the system language.
 */
public class LocaleManager {
    private static final String KEY = "pref_locale";

    /**
     * The JVM default until setLocaleData replaces it.
     */
    private static Locale defaultLocale = Locale.getDefault();
    private static String[] supportedLanguages = new String[0];
    /**
     * Null means no stored choice; only applyStoredLocale assigns it.
     */
    private static Locale locale;

    public static void setLocaleData(Locale resourcesLocale, String[] languages) {
        defaultLocale = resourcesLocale;
        supportedLanguages = languages;
    }

    public static String[] getSupportedLanguages() {
        return supportedLanguages;
    }

    private static Locale getStoredLocale(Context context) {
        String tag = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
        // A missing or empty tag counts as no choice.
        return TextUtils.isEmpty(tag) ? null : Locale.forLanguageTag(tag);
    }

    public static Locale getLocale() {
        return locale != null ? locale : defaultLocale;
    }

    private static Configuration withLocale(Resources resources, Locale value) {
        // Works on a copy, so setLocale does not alter the resources' own configuration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(value);
        return config;
    }

    /** The context with the stored language, if one is stored. */
    public static Context wrapContext(Context base) {
        Locale stored = getStoredLocale(base);
        if (stored == null)
            return base;
        // Returns a new context; the base context keeps its configuration.
        return base.createConfigurationContext(withLocale(base.getResources(), stored));
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Context context, Locale value) {
        Resources resources = context.getResources();
        resources.updateConfiguration(withLocale(resources, value), resources.getDisplayMetrics());
    }

    public static void applyStoredLocale(Context context) {
        locale = getStoredLocale(context);
        if (locale == null)
            return;
        // Also changes the JVM default, so code that formats without naming a locale follows the
        // choice.
        Locale.setDefault(locale);
        // The application context's resources, so the change reaches code using them instead of
        // only one activity.
        updateResources(context.getApplicationContext(), locale);
    }

    public static void applyLocale(Activity activity) {
        if (locale != null)
            updateResources(activity, locale);
    }

    /** Stores the picked language and shows the screen again in it. */
    public static void saveLocale(Activity activity, Locale value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(KEY, value.toLanguageTag()).apply();
        applyStoredLocale(activity);
        // Recreating the activity rebuilds its views, which then load their strings in the new
        // language.
        activity.recreate();
    }

    public static boolean isRussian() {
        return "ru".equals(getLocale().getLanguage());
    }

    /** True when the app has no texts in the system's language. */
    public static boolean isSystemLocaleUnsupported() {
        // Compares only the language code of the first system locale, so a supported entry "pt"
        // matches a system locale "pt-BR"; an empty supported list makes this true.
        return !Arrays.asList(supportedLanguages).contains(Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage());
    }

    public static boolean needsTranslation() {
        return isSystemLocaleUnsupported();
    }

    public static String formatString(String format, Object... args) {
        return String.format(getLocale(), format, args);
    }

    public static String formatNumber(int number) {
        return String.format(getLocale(), "%d", number);
    }

    private static String capitalize(String s) {
        // Upper-cases only the first character, using the app's locale.
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(getLocale()) + s.substring(1);
    }

    /** Weekday of a reminder slot: 0 is Monday, 6 is Sunday. */
    public static String getWeekdayName(int slot) {
        // Slots 0 to 5 become MONDAY + slot and slot 6 becomes SUNDAY; e.g. slot 2 gives
        // Calendar.MONDAY + 2, Wednesday, which is its index in getWeekdays.
        return capitalize(new DateFormatSymbols(getLocale()).getWeekdays()[slot == 6 ? Calendar.SUNDAY : Calendar.MONDAY + slot]);
    }

    /** Short weekday of a calendar column: 0 is Sunday. */
    public static String getShortWeekdayName(int column) {
        // The array is indexed by Calendar weekday constants starting at SUNDAY = 1, so column 0
        // reads index 1, Sunday.
        return capitalize(new DateFormatSymbols(getLocale()).getShortWeekdays()[column + 1]);
    }
}
