/*
 * Starts MainActivity and checks its first screen: MainFragment holds the fragment container, the
 * tab bar has three tabs that each have an icon, the bottom bar is visible, and a visible text
 * reads Beginner.
 */
package com.talvenix.flexibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.talvenix.flexibility.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screens.MainFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheMainScreenWithThreeTabs() {
        MainActivity activity = AppTest.startMain().get();

        assertTrue(AppTest.topFragment(activity) instanceof MainFragment);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Each of the three tabs needs an icon; a tab with only a title fails here.
        for (int i = 0; i < 3; i++)
            assertNotNull(tabs.getTabAt(i).getIcon());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomBar).getVisibility());
        // texts only gathers views that are shown, so a hidden Beginner label would not count.
        assertTrue(AppTest.texts(activity.getWindow().getDecorView()).contains("Beginner"));
    }
}
