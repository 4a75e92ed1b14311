/*
 * Callback that receives a finished request's result as a string.
 */
package com.welvazo.baseilertu.common;

public interface AsyncListener {

    void onRequestCompleted(String result);
}
