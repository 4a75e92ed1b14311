package com.welvazo.baseilertu.oic.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

/**
 * Reports soft keyboard changes of the activity's content view: from the window insets on Android 11
 * and later, before that from how much of the window the visible frame leaves out.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final int KEYBOARD_MIN_DP = 200;
    private final View root;
    private final SoftKeyboardToggleListener listener;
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
        boolean isVisible;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets insets = root.getRootWindowInsets();
            isVisible = insets != null && insets.isVisible(WindowInsets.Type.ime());
        } else {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            float hiddenDp = (root.getRootView().getHeight() - r.height()) / root.getResources().getDisplayMetrics().density;
            isVisible = hiddenDp > KEYBOARD_MIN_DP;
        }
        if (isVisible != visible) {
            visible = isVisible;
            listener.onToggleSoftKeyboard(isVisible);
        }
    }

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }
}
