package app.common;

/** Conversions between metric and imperial units of the user's height and weight. */
public class UnitConverter {
    private static final float CM_PER_INCH = 2.54f;
    private static final float KG_PER_LB = 0.45359237f;

    public static float cmToInches(float cm) {
        return cm / CM_PER_INCH;
    }

    public static float inchesToCm(float inches) {
        return inches * CM_PER_INCH;
    }

    public static float kgToLb(float kg) {
        return kg / KG_PER_LB;
    }

    public static float lbToKg(float lb) {
        return lb * KG_PER_LB;
    }
}
