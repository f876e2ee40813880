/*
 * Starts one screen of the app from system properties, draws it into a PNG file and prints every
 * non-empty visible text, so a script can look at a screen without a device. The screen is an
 * activity, or a fragment that MainActivity opens from the "fragment" and "params" extras.
 * Parameters become Bundle entries, with booleans kept apart from strings. Output lines start with
 * SCREEN or TEXT so a caller can tell them apart.
 */
package com.talvenix.flexibility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvenix.flexibility.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would (Program, then the activity of the manifest), writes a PNG of
 * the screen and prints its visible texts. Run through tools/start.sh; not part of the tests.
 * -Dscreen names a fragment to open in MainActivity, or an activity; -Dparams gives its
 * arguments as key=value pairs separated by commas (true and false become booleans).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The qualifiers fix the size and density the decor view is laid out at, and so the size of
     * the PNG.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void start() throws Exception {
        String screen = System.getProperty("screen", "");
        Bundle params = new Bundle();
        // An empty params property splits into one empty string, which has no "=" and is skipped
        // below.
        for (String pair : System.getProperty("params", "").split(",")) {
            // The limit of 2 splits only at the first "=", so a value such as a=b=c keeps "b=c".
            String[] kv = pair.split("=", 2);
            if (kv.length < 2)
                continue;
            // Only the exact lower-case words become booleans; "True" or "1" stay strings.
            if (kv[1].equals("true") || kv[1].equals("false"))
                params.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            else
                params.putString(kv[0], kv[1]);
        }

        // An empty screen falls back to MainActivity; any other name must be a fully qualified
        // class on the test classpath, or Class.forName throws.
        Class<?> cls = screen.isEmpty() ? MainActivity.class : Class.forName(screen);
        Intent intent;
        // Activities get the parameters as plain extras, while any other class is treated as a
        // fragment that MainActivity opens.
        if (Activity.class.isAssignableFrom(cls)) {
            intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            intent.putExtras(params);
        } else {
            intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
            intent.putExtra("fragment", cls.getName());
            intent.putExtra("params", params);
        }
        // The class is read back from the intent's component, so both branches start whatever
        // activity the intent names.
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // Idling the main looper lets posted work, such as fragment transactions, finish before
        // the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; ARGB_8888 keeps transparency in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target"), "screen.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("SCREEN " + activity.getClass().getName() + " " + out);
        printTexts(decor);
    }

    /**
     * Walks the views depth-first in child order and stops at any view that is not shown, so
     * hidden subtrees print nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown())
            return;
        // Empty TextViews are skipped, unlike AppTest.texts, which keeps them.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("TEXT " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
