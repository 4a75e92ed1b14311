/*
 * Adds a success hook to BaseCallback, so implementers handle both outcomes.
 */
package com.welvazo.baseilertu.oic;

import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;

public interface Callback extends BaseCallback {
    void onSuccess(ClaimDiMessage message);
}
