/*
 * Holds one chat message and lets it travel inside a Parcel. All fields except leftSide come from
 * the full constructor and are read-only; leftSide has only a setter. writeToParcel and the Parcel
 * constructor form a pair whose read order must match the write order exactly.
 */
package com.welvazo.baseilertu.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvazo.baseilertu.chat.MessageStatus;
import com.welvazo.baseilertu.chat.MessageType;

public class ChatMessage implements Parcelable {

    private String id;
    private long conversationId;
    private Conversation.ConversationType conversationType;
    private MessageType messageType;
    private MessageStatus status;
    private String message;
    private String imagePath;
    private String imageUrl;
    private User sender;
    private String sendTime;
    /**
     * Set by neither constructor, so it is false until setLeftSide is called; it still goes
     * through the Parcel.
     */
    private boolean leftSide;

    /**
     * Leaves every field at its default: null references, 0 for conversationId, false for
     * leftSide.
     */
    public ChatMessage() {
    }

    public ChatMessage(String id, long conversationId, Conversation.ConversationType conversationType,
                       MessageType messageType, MessageStatus status, String message, String imagePath,
                       String imageUrl, User sender, String sendTime) {
        this.id = id;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.messageType = messageType;
        this.status = status;
        this.message = message;
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
        this.sender = sender;
        this.sendTime = sendTime;
    }

    public String getId() {
        return id;
    }

    public long getConversationId() {
        return conversationId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public User getSender() {
        return sender;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setLeftSide(boolean leftSide) {
        this.leftSide = leftSide;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(conversationId);
        // The three enums and the sender travel by Java serialization rather than as names or ids.
        dest.writeSerializable(conversationType);
        dest.writeSerializable(messageType);
        dest.writeSerializable(status);
        dest.writeString(message);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        // User implements Serializable, so the whole sender object is written.
        dest.writeSerializable(sender);
        dest.writeString(sendTime);
        // Written last because the Parcel constructor reads it only after the this(...) call.
        dest.writeInt(leftSide ? 1 : 0);
    }

    protected ChatMessage(Parcel in) {
        // Java evaluates arguments left to right, so these reads match the write order: id,
        // conversationId, three enums, message, imagePath, imageUrl, sender, sendTime.
        this(in.readString(), in.readLong(), (Conversation.ConversationType) in.readSerializable(),
                (MessageType) in.readSerializable(), (MessageStatus) in.readSerializable(), in.readString(),
                in.readString(), in.readString(), (User) in.readSerializable(), in.readString());
        // Only 1 gives true; writeToParcel writes 1 or 0.
        leftSide = in.readInt() == 1;
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
}
