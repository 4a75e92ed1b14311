package com.welvazo.baseilertu.oic.interfaces;

import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;

/** What a view model tells its screen about a request and the form. */
public interface ViewNotifyListener {
    void onShowProgress();

    void onHideProgress();

    void onRequestFail(ClaimDiMessage message);

    void onRequestSuccess();

    void onInValid(String message);

    void resetView();
}
