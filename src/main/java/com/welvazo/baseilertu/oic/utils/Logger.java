package com.welvazo.baseilertu.oic.utils;

import android.util.Log;

import com.welvazo.baseilertu.oic.Config;

/**
 * Log helpers switched by Config.IS_SHOWN_LOG. A null message is logged as "null".
 */
public class Logger {
    public static final String TAG = "ClaimDi";

    public static void logInfo(String msg) {
        logInfo(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (Config.IS_SHOWN_LOG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        if (Config.IS_SHOWN_LOG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
