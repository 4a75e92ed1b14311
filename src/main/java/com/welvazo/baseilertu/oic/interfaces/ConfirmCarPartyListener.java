/*
 * Adds a cancel-success signal to the ViewNotifyListener request events.
 */
package com.welvazo.baseilertu.oic.interfaces;

public interface ConfirmCarPartyListener extends ViewNotifyListener {
    void onCancelSuccess();
}
