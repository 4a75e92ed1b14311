/*
 * Failure-only callback: receives a ClaimDiMessage describing why an operation failed.
 */
package com.welvazo.baseilertu.oic;

import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;

public interface BaseCallback {
    void onFailure(ClaimDiMessage error);
}
