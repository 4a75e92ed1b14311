package com.welvazo.baseilertu.chat;

public enum MessageType {
    Text;

    /**
     * The type named by the server's message_type, in any letter case; Text when none matches.
     */
    public static MessageType fromString(String value) {
        for (MessageType type : values()) {
            if (type.name().equalsIgnoreCase(value)) return type;
        }
        return Text;
    }
}
