package com.welvazo.baseilertu.push;

/**
 * Type of PushService's unused receiver field.
 */
public class PushReceiver {
}
