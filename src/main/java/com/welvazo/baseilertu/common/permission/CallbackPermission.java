package com.welvazo.baseilertu.common.permission;

/**
 * The claim part's permission callback, under the name the common permission classes use.
 */
public interface CallbackPermission extends com.welvazo.baseilertu.oic.permission.CallbackPermission {
}
