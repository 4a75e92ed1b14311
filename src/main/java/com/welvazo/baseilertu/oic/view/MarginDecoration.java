/*
 * A RecyclerView item decoration whose only state is the offset fixed at construction;
 * RecyclerView asks it for each item's offsets during layout.
 */
package com.welvazo.baseilertu.oic.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same margin, in pixels, on every side of each item.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginDecoration(Context context, int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbours' offsets add up: with margin 8, adjacent items sit 16 pixels apart while the
        // list edges get 8.
        outRect.set(margin, margin, margin, margin);
    }
}
