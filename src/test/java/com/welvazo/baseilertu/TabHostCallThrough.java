package com.welvazo.baseilertu;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets TabHost run its own code (Robolectric's default shadow adds no tab indicators). */
@Implements(TabHost.class)
public class TabHostCallThrough extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecCallThrough {
    }
}
