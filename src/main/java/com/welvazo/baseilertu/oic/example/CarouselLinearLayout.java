package com.welvazo.baseilertu.oic.example;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Carousel page root that GuideAdapter shrinks and grows while the pager scrolls.
 */
public class CarouselLinearLayout extends LinearLayout {

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
