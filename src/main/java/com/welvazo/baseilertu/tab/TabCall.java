package com.welvazo.baseilertu.tab;

import androidx.fragment.app.Fragment;

/**
 * The emergency-call tab that TabMore.openCall puts into the view.
 */
public class TabCall extends Fragment {
}
