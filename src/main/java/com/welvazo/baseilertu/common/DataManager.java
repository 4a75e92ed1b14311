/*
 * Maps the app's entities to rows of DbHandler's tables and back. Save methods write ContentValues
 * through insertWithOnConflict, and read methods run parameterized queries and rebuild objects
 * through readUser, readGroup and readConversation. Users, groups, conversations and messages
 * replace any row with the same key, while group memberships ignore duplicates. Server XML
 * elements become users and groups here, each with a local image path built from its id and the
 * URL's extension. Reading a conversation or message also looks up its friend, group or sender, so
 * saving those first gives real names, pictures and senders.
 */
package com.welvazo.baseilertu.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.MimeTypeMap;

import com.welvazo.baseilertu.chat.MessageStatus;
import com.welvazo.baseilertu.chat.MessageType;
import com.welvazo.baseilertu.entity.ChatMessage;
import com.welvazo.baseilertu.entity.Conversation;
import com.welvazo.baseilertu.entity.Group;
import com.welvazo.baseilertu.entity.GroupUser;
import com.welvazo.baseilertu.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Users, groups, group members, conversations and chat messages of the signed-in user, kept in
 * DbHandler's database. Each instance has its own connection, which close() ends.
 */
public class DataManager {

    private final Context context;
    private final DbHandler dbHandler;

    public DataManager(Context context) {
        // Only the application context is kept, so holding a DataManager never holds an activity.
        this.context = context.getApplicationContext();
        this.dbHandler = new DbHandler(context);
    }

    public void close() {
        dbHandler.close();
    }

    private SQLiteDatabase db() {
        // SQLiteOpenHelper caches the open connection, so each call reuses it. The first call may
        // run DbHandler.onCreate.
        return dbHandler.getWritableDatabase();
    }

    /**
     * Turns query arguments into the String[] that rawQuery binds. For example, args(42L,
     * "Friend") gives {"42", "Friend"}.
     */
    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a column the cursor lacks; the
     * same holds for num below.
     */
    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static long num(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    /**
     * A V3user element: attribute id; username, given, family, phone, imageUrl, and userType
     * (a User.UserType name; Friend when absent).
     */
    public User saveUser(Element element) {
        // parseLong throws NumberFormatException when the id attribute is absent (getAttribute
        // then gives "") or not numeric.
        long id = Long.parseLong(element.getAttribute("id"));
        String type = XMLUtils.getString(element, "userType");
        String imageUrl = XMLUtils.getString(element, "imageUrl");
        // An empty userType becomes Friend. Any other value must match a UserType name exactly, or
        // valueOf throws IllegalArgumentException.
        User user = new User(id, XMLUtils.getString(element, "username"), XMLUtils.getString(element, "given"),
                XMLUtils.getString(element, "family"), XMLUtils.getString(element, "phone"),
                type.isEmpty() ? User.UserType.Friend : User.UserType.valueOf(type), true, imageUrl,
                imagePath("user_images", id, imageUrl));
        saveUser(user);
        return user;
    }

    public void saveUser(User user) {
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("username", user.getUsername());
        values.put("first_name", user.getFirstName());
        values.put("last_name", user.getLastName());
        values.put("phone", user.getPhone());
        values.put("type", user.getType().name());
        // SQLite stores the boolean as 1 or 0, and readUser treats only 1 as active.
        values.put("active", user.isActive());
        values.put("image_url", user.getImageUrl());
        values.put("image_path", user.getImagePath());
        // CONFLICT_REPLACE removes any row with the same id before inserting, so every column is
        // overwritten.
        db().insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private String imagePath(String dir, long id, String imageUrl) {
        // For example, dir user_images, id 7 and a URL ending in photo.jpg give the internal
        // user_images directory plus "/7.jpg". A URL with no recognizable extension leaves the
        // path ending in "7.".
        return Utils.getInternalPath(context, dir) + "/" + id + "." + MimeTypeMap.getFileExtensionFromUrl(imageUrl);
    }

    private static User readUser(Cursor c) {
        // valueOf throws if a stored type name no longer matches a UserType constant.
        return new User(num(c, "id"), str(c, "username"), str(c, "first_name"), str(c, "last_name"), str(c, "phone"),
                User.UserType.valueOf(str(c, "type")), num(c, "active") == 1, str(c, "image_url"), str(c, "image_path"));
    }

    public User getUser(long id) {
        try (Cursor c = db().rawQuery("SELECT * FROM users WHERE id = ?", args(id))) {
            // Returns null when no row has this id.
            return c.moveToFirst() ? readUser(c) : null;
        }
    }

    /**
     * Users of the type whose name contains the keyword ("" for all), by name.
     */
    public List<User> getUsers(User.UserType type, String keyword) {
        List<User> users = new ArrayList<>();
        // Matches the first and last name joined by a space, so a keyword that spans both, such as
        // "Ann Lee", still matches. The characters % and _ in the keyword act as LIKE wildcards. A
        // null first or last name makes the joined value null, so that user never matches.
        try (Cursor c = db().rawQuery("SELECT * FROM users WHERE type = ? AND (first_name || ' ' || last_name) LIKE ?"
                + " ORDER BY first_name, last_name", args(type.name(), "%" + keyword + "%"))) {
            while (c.moveToNext()) {
                users.add(readUser(c));
            }
        }
        return users;
    }

    /**
     * A V3group element: attribute id; groupname and imageUrl.
     */
    public Group saveGroup(Element element) {
        // The group id must be a numeric id attribute, as in saveUser, or parseLong throws.
        long id = Long.parseLong(element.getAttribute("id"));
        String imageUrl = XMLUtils.getString(element, "imageUrl");
        Group group = new Group(id, XMLUtils.getString(element, "groupname"), imageUrl,
                imagePath("group_images", id, imageUrl));
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("group_name", group.getGroupName());
        values.put("image_url", imageUrl);
        values.put("image_path", group.getImagePath());
        // Replaces the group row only; its memberships live in group_users and are left as they
        // are.
        db().insertWithOnConflict("chat_groups", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return group;
    }

    private static Group readGroup(Cursor c) {
        return new Group(num(c, "id"), str(c, "group_name"), str(c, "image_url"), str(c, "image_path"));
    }

    public Group getGroup(long id) {
        try (Cursor c = db().rawQuery("SELECT * FROM chat_groups WHERE id = ?", args(id))) {
            return c.moveToFirst() ? readGroup(c) : null;
        }
    }

    public List<Group> getGroups(String keyword) {
        List<Group> groups = new ArrayList<>();
        // The same LIKE search as getUsers, on the group name alone and with no type filter.
        try (Cursor c = db().rawQuery("SELECT * FROM chat_groups WHERE group_name LIKE ? ORDER BY group_name",
                args("%" + keyword + "%"))) {
            while (c.moveToNext()) {
                groups.add(readGroup(c));
            }
        }
        return groups;
    }

    public void saveGroupUser(GroupUser groupUser) {
        ContentValues values = new ContentValues();
        values.put("group_id", groupUser.getGroupId());
        values.put("user_id", groupUser.getUserId());
        // CONFLICT_IGNORE leaves an existing (group_id, user_id) pair untouched, so repeated saves
        // neither fail nor duplicate it.
        db().insertWithOnConflict("group_users", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void saveConversation(Conversation conversation) {
        ContentValues values = new ContentValues();
        values.put("id", conversation.getId());
        values.put("type", conversation.getConversationType().name());
        values.put("name", conversation.getName());
        values.put("total_new_message", conversation.getTotalNewMessage());
        values.put("last_message", conversation.getLastMessage());
        values.put("last_recieved", conversation.getLastRecieved());
        values.put("image_path", conversation.getImagePath());
        values.put("image_url", conversation.getImageUrl());
        // Keyed by (id, type), so a friend and a group with the same id keep separate
        // conversations.
        db().insertWithOnConflict("conversations", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Name and picture come from the friend or group when it is known.
     */
    private Conversation readConversation(Cursor c) {
        // The stored name and images are the fallback when the friend or group row is missing.
        Conversation conversation = new Conversation();
        conversation.setId(num(c, "id"));
        conversation.setConversationType(Conversation.ConversationType.valueOf(str(c, "type")));
        conversation.setName(str(c, "name"));
        conversation.setTotalNewMessage((int) num(c, "total_new_message"));
        conversation.setLastMessage(str(c, "last_message"));
        conversation.setLastRecieved(str(c, "last_recieved"));
        conversation.setImagePath(str(c, "image_path"));
        conversation.setImageUrl(str(c, "image_url"));
        // A Friend conversation's id is read as a user id; every other type is looked up as a
        // group id.
        if (conversation.getConversationType() == Conversation.ConversationType.Friend) {
            // This nested query runs while the caller's cursor is still open, on the same
            // connection.
            User user = getUser(conversation.getId());
            if (user != null) {
                conversation.setName(Utils.getUserName(user));
                conversation.setImagePath(user.getImagePath());
                conversation.setImageUrl(user.getImageUrl());
            }
        } else {
            Group group = getGroup(conversation.getId());
            if (group != null) {
                conversation.setName(group.getGroupName());
                conversation.setImagePath(group.getImagePath());
                conversation.setImageUrl(group.getImageUrl());
            }
        }
        return conversation;
    }

    public Conversation getConversation(long id, Conversation.ConversationType type) {
        try (Cursor c = db().rawQuery("SELECT * FROM conversations WHERE id = ? AND type = ?", args(id, type.name()))) {
            return c.moveToFirst() ? readConversation(c) : null;
        }
    }

    /**
     * All conversations, the latest received first.
     */
    public List<Conversation> getConversations() {
        List<Conversation> conversations = new ArrayList<>();
        // last_recieved is TEXT, so the order is by string comparison. It follows time order only
        // when the stored values sort that way as strings.
        try (Cursor c = db().rawQuery("SELECT * FROM conversations ORDER BY last_recieved DESC", null)) {
            while (c.moveToNext()) {
                conversations.add(readConversation(c));
            }
        }
        return conversations;
    }

    public int getConversationTotalUnread() {
        // TOTAL gives 0.0 rather than NULL when there are no rows, so moveToFirst always finds a
        // row, and getInt then returns 0.
        try (Cursor c = db().rawQuery("SELECT TOTAL(total_new_message) FROM conversations", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    public ChatMessage saveMessage(ChatMessage message) {
        ContentValues values = new ContentValues();
        // Message ids are text keys, and saving an id that already exists replaces that message
        // row.
        values.put("id", message.getId());
        values.put("conversation_id", message.getConversationId());
        values.put("conversation_type", message.getConversationType().name());
        values.put("message_type", message.getMessageType().name());
        values.put("status", message.getStatus().name());
        values.put("message", message.getMessage());
        values.put("image_path", message.getImagePath());
        values.put("image_url", message.getImageUrl());
        // Only the sender's id is stored. getMessages rebuilds the sender from users, and gets
        // null if that user was never saved.
        values.put("sender_id", message.getSender().getId());
        values.put("send_time", message.getSendTime());
        db().insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return message;
    }

    /**
     * The conversation's messages, oldest first.
     */
    public List<ChatMessage> getMessages(long conversationId, Conversation.ConversationType type) {
        List<ChatMessage> messages = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT * FROM messages WHERE conversation_id = ? AND conversation_type = ?"
                + " ORDER BY send_time", args(conversationId, type.name()))) {
            while (c.moveToNext()) {
                // Runs one getUser query per message. valueOf throws if a stored message type or
                // status name no longer matches an enum constant.
                messages.add(new ChatMessage(str(c, "id"), conversationId, type,
                        MessageType.valueOf(str(c, "message_type")), MessageStatus.valueOf(str(c, "status")),
                        str(c, "message"), str(c, "image_path"), str(c, "image_url"),
                        getUser(num(c, "sender_id")), str(c, "send_time")));
            }
        }
        return messages;
    }
}
