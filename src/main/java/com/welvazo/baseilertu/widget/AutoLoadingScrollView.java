/*
 * Extends a scroll view to call a registered callback when scrolling lands exactly at its top or
 * bottom edge, passing on the new and old offsets. Setting a listener also sets its flag, and
 * removing clears both. The edge checks run on each scroll change before the superclass call, so a
 * callback may fire repeatedly while the view stays at the edge.
 */
package com.welvazo.baseilertu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AutoLoadingScrollView extends ScrollView {
    
    private OnTopReachedListener onTopReachedListener = null;
    private OnBottomReachedListener onBottomReachedListener = null;
    private boolean hasTopListener = false;
    private boolean hasBottomListener = false;
    
    public AutoLoadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AutoLoadingScrollView(Context context) {
        super(context);
    }
    
    public AutoLoadingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * As with the bottom setter, a null listener still sets the flag, and the null check at the
     * call site then skips the call.
     */
    public void setOnTopReachedListener(OnTopReachedListener listener) {
        hasTopListener = true;
        onTopReachedListener = listener;
    }
    
    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        hasBottomListener = true;
        onBottomReachedListener = listener;
    }
    
    public void  removeOnTopReachedListener() {
        hasTopListener = false;
        onTopReachedListener = null;
    }
    
    public void  removeOnBottomReachedListener() {
        hasBottomListener = false;
        onBottomReachedListener = null;
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Top means a vertical scroll offset of exactly zero.
        if (hasTopListener && this.getScrollY() == 0) {
            if (onTopReachedListener != null) {
                onTopReachedListener.onTopReached(this, l, t, oldl, oldt);
            }
        }
        // Bottom needs the last child's bottom to equal the visible height plus the offset, e.g.
        // bottom 1500 - (height 600 + scrollY 900) = 0 fires; any other difference does not.
        if (hasBottomListener && (this.getChildAt(this.getChildCount() - 1).getBottom() - (this.getHeight() + this.getScrollY()) == 0)) {
            if (onBottomReachedListener != null) {
                onBottomReachedListener.onBottomReached(this, l, t, oldl, oldt);
            }
        }
        
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    public interface OnTopReachedListener {
        public void onTopReached(AutoLoadingScrollView autoLoadingScrollView, int l, int t, int oldl, int oldt);
    }
    
    public interface OnBottomReachedListener {
        public void onBottomReached(AutoLoadingScrollView autoLoadingScrollView, int l, int t, int oldl, int oldt);
    }
}
