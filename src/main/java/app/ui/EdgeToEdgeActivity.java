/*
 * Base activity that pads the toolbar's parent view by the system bar insets and, on API 36 and
 * above, sends back events through onBackPressed so overrides of it still run. The content view
 * must contain IdRes.toolbar by onPostCreate, where the inset listener is attached.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.IdRes;

public class EdgeToEdgeActivity extends AppCompatActivity
{

    private boolean edgeToEdge;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 36) {
            OnBackPressedCallback backCallback = new OnBackPressedCallback(true)
            {
                @Override
                public void handleOnBackPressed()
                {
                    // Disabling first stops super.onBackPressed, which goes through the same
                    // dispatcher, from re-entering this callback endlessly; re-enabling readies it
                    // for the next back event.
                    setEnabled(false);
                    EdgeToEdgeActivity.this.onBackPressed();
                    setEnabled(true);
                }
            };
            getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // One branch pads the parent by every bar; the other leaves the parent's top at zero and
        // gives that padding to the toolbar, so the toolbar's background fills the status bar
        // area. Returning CONSUMED keeps the insets from reaching child views.
        if (!edgeToEdge) {
            ViewCompat.setOnApplyWindowInsetsListener((View) findViewById(IdRes.toolbar).getParent(),
                    (v, insets) -> {
                        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                        return WindowInsetsCompat.CONSUMED;
                    }
            );
        } else {
            ViewCompat.setOnApplyWindowInsetsListener((View) findViewById(IdRes.toolbar).getParent(),
                    (v, insets) -> {
                        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        v.setPadding(bars.left, 0, bars.right, bars.bottom);
                        v.findViewById(IdRes.toolbar).setPadding(0, bars.top, 0, 0);
                        return WindowInsetsCompat.CONSUMED;
                    }
            );
        }
    }
}
