/*
 * Delivery state of a chat message, stored by its name.
 */
package com.welvazo.baseilertu.chat;

public enum MessageStatus {
    Sent
}
