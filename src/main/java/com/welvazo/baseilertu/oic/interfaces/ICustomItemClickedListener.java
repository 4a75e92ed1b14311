/*
 * Reports a clicked item with its view and position.
 */
package com.welvazo.baseilertu.oic.interfaces;

import android.view.View;

public interface ICustomItemClickedListener {
    void onItemClicked(View view, int position);
}
