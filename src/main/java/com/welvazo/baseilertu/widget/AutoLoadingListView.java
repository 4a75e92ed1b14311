/*
 * Extends a list view so that each scroll change checks whether the list sits at its top or bottom
 * edge and calls the matching registered callback with the scroll offsets passed in. Each edge has
 * a listener and a flag, which the set methods turn on together and the remove methods clear
 * together. The checks run before the superclass call, and a callback fires on every scroll change
 * while its edge condition holds, not just once on arrival.
 */
package com.welvazo.baseilertu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoLoadingListView extends ListView {
    
    private OnTopReachedListener onTopReachedListener = null;
    private OnBottomReachedListener onBottomReachedListener = null;
    /**
     * A flag turns true even when a null listener is set; the null check before each call covers
     * that case.
     */
    private boolean hasTopListener = false;
    private boolean hasBottomListener = false;
    
    public AutoLoadingListView(Context context) {
        super(context);
    }
    
    public AutoLoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AutoLoadingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setOnTopReachedListener(OnTopReachedListener listener) {
        hasTopListener = true;
        onTopReachedListener = listener;
    }
    
    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        hasBottomListener = true;
        onBottomReachedListener = listener;
    }
    
    /**
     * Clears both the flag and the listener, so later scroll changes skip the top check entirely.
     */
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
        // A list view moves its rows and keeps its own scroll offset at zero, so the edges are read
        // from the first and the last row of the data.
        if (hasTopListener && this.getFirstVisiblePosition() == 0
                && (this.getChildCount() == 0 || this.getChildAt(0).getTop() == 0)) {
            if (onTopReachedListener != null) {
                onTopReachedListener.onTopReached(this, l, t, oldl, oldt);
            }
        }
        // Bottom counts only on exact equality, e.g. last row's bottom 600 - (height 600 + scrollY
        // 0) = 0; one pixel either way does not fire.
        if (hasBottomListener && this.getChildCount() > 0 && this.getLastVisiblePosition() == this.getCount() - 1
                && (this.getChildAt(this.getChildCount() - 1).getBottom() - (this.getHeight() + this.getScrollY()) == 0)) {
            if (onBottomReachedListener != null) {
                onBottomReachedListener.onBottomReached(this, l, t, oldl, oldt);
            }
        }
        
        // Both edge checks run before this call, so any listener runs first.
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
    /**
     * Callbacks receive the list itself plus the new and old horizontal and vertical offsets
     * exactly as given to onScrollChanged.
     */
    public interface OnTopReachedListener {
        public void onTopReached(AutoLoadingListView listView, int l, int t, int oldl, int oldt);
    }
    
    public interface OnBottomReachedListener {
        public void onBottomReached(AutoLoadingListView listView, int l, int t, int oldl, int oldt);
    }
}
