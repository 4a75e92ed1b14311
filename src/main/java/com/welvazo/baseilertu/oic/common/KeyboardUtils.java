/*
 * Tracks whether the soft keyboard is open by listening to every layout pass of the activity's
 * content view. Each pass compares the root view height with the visible window frame, converts
 * the gap to dp and treats more than 200 dp as an open keyboard. The listener is told only when
 * that state changes. The layout listener is added in the constructor and nothing here removes it.
 */
package com.welvazo.baseilertu.oic.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports soft keyboard changes of the activity's content view, from how much of the window the
 * visible frame leaves out.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final int KEYBOARD_MIN_DP = 200;
    private final View root;
    private final SoftKeyboardToggleListener listener;
    /**
     * Starts false, so the first pass reports only if the keyboard is already open.
     */
    private boolean visible;

    private KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
        this.root = activity.findViewById(android.R.id.content);
        this.listener = listener;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        new KeyboardUtils(activity, listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        // Example: root 2000 px, visible frame 1200 px, density 2.5 gives 800 / 2.5 = 320 dp,
        // which is over 200, so the keyboard counts as open.
        boolean isVisible = (root.getRootView().getHeight() - r.height()) / root.getResources().getDisplayMetrics().density > KEYBOARD_MIN_DP;
        if (isVisible != visible) {
            visible = isVisible;
            listener.onToggleSoftKeyboard(isVisible);
        }
    }

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }
}
