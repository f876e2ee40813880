package app.common;

/**
 * Flags of the build flavour. This build is the one sold through Google Play: no regional
 * premium plans, no trial product of another store.
 */
public class FeatureFlags {
    public static boolean isPremium() {
        return false;
    }

    public static boolean isTrial() {
        return false;
    }
}
