/*
 * Reports success with no data.
 */
package com.welvazo.baseilertu.oic.interfaces;

public interface CallBack {
    void onSuccess();
}
