package com.talvenix.flexibility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvenix.flexibility.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the tests: start the app, follow its own intents, read the screen. */
public final class AppTest {
    private AppTest() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Delivers the intent the app last started to the running MainActivity, as singleTop does. */
    public static Intent followNextIntent(ActivityController<? extends Activity> controller) {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        controller.newIntent(intent);
        idle();
        return intent;
    }

    public static Fragment topFragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The texts of the visible TextViews below view, in layout order. */
    public static List<String> texts(View view) {
        List<String> res = new ArrayList<>();
        collect(view, res);
        return res;
    }

    private static void collect(View view, List<String> res) {
        if (!view.isShown())
            return;
        if (view instanceof TextView)
            res.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), res);
    }
}
