/*
 * Describes one conversation with mutable fields set through setters. Equality and hashing use
 * only id and type, so two Conversation objects for the same chat match in sets and maps even when
 * their name, counts or last message differ.
 */
package com.welvazo.baseilertu.entity;

import java.util.Objects;

/**
 * A chat with a friend or a group: its id is the friend's or the group's id.
 */
public class Conversation {

    public enum ConversationType {
        Friend, Group;

        public static ConversationType fromString(String value) {
            // Only a case-insensitive match of "Group" yields Group; anything else yields Friend,
            // e.g. "GROUP" gives Group, while "friend" or null give Friend.
            return Group.name().equalsIgnoreCase(value) ? Group : Friend;
        }
    }

    private long id;
    private ConversationType conversationType;
    private String name;
    private int totalNewMessage;
    private String lastMessage;
    private String lastRecieved;
    private String imagePath;
    private String imageUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalNewMessage() {
        return totalNewMessage;
    }

    public void setTotalNewMessage(int totalNewMessage) {
        this.totalNewMessage = totalNewMessage;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastRecieved() {
        return lastRecieved;
    }

    public void setLastRecieved(String lastRecieved) {
        this.lastRecieved = lastRecieved;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Conversation)) return false;
        Conversation other = (Conversation) o;
        // A friend and a group with the same id, say 7, are different conversations.
        return id == other.id && conversationType == other.conversationType;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping equal objects' hashes equal; changing id or
        // type while the object sits in a hash set makes it unfindable there.
        return Objects.hash(id, conversationType);
    }
}
