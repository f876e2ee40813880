package widget;

import android.view.View;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/** Callbacks of sliding panels. */
public final class BottomSheetCallbacks {
    /** Hears only that a sliding pane closed. */
    public interface SlideListener extends SlidingPaneLayout.PanelSlideListener {
        void onClosed(View panel);

        @Override
        default void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        default void onPanelOpened(View panel) {
        }

        @Override
        default void onPanelClosed(View panel) {
            onClosed(panel);
        }
    }
}
