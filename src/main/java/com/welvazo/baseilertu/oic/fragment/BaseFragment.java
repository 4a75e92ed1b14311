/*
 * Hides a given view while the soft keyboard is reported visible and shows it again 200 ms after
 * the keyboard is reported hidden. The shared isShownKeyboard flag tracks that state for
 * subclasses, which also get a progress dialog field to use.
 */
package com.welvazo.baseilertu.oic.fragment;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvazo.baseilertu.oic.common.KeyboardUtils;
import com.welvazo.baseilertu.oic.utils.Logger;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;

public class BaseFragment extends Fragment {

    protected CustomProgressDialog customProgressDialog;
    /**
     * True from the moment the keyboard is reported shown until the delayed show of the view has
     * run.
     */
    boolean isShownKeyboard;

    public void initKeyboardServices(final View view) {
        // One handler per call, so clearing its queue only cancels this listener's pending show
        // and leaves other posted work alone.
        final Handler handler = new Handler();
        KeyboardUtils.addKeyboardToggleListener(getActivity(), new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                if (isVisible) {
                    // A show that is still pending from an earlier hide is dropped.
                    handler.removeCallbacksAndMessages(null);
                    isShownKeyboard = true;
                    Logger.logInfo("shown");
                    view.setVisibility(View.GONE);
                } else {
                    // The view comes back only after 200 ms, so a hide quickly followed by a show
                    // never makes it flash visible.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.VISIBLE);
                            isShownKeyboard = false;
                        }
                    }, 200);
                }
            }
        });
    }
}
