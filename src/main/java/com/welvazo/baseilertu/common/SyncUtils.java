/*
 * Fetches friends, groups and chat messages from a server as XML, stores them through DataManager,
 * and saves each feed's lastedUpdateDate in SharedPreferences so the next request starts from that
 * point. Each sync method builds its request with Utils.generateRequest and starts a SyncTask on
 * the thread pool. The reply is parsed in onPostExecute on the main thread. Friend and message
 * syncs call themselves again while the server reports haveMoreItems. Message sync also uses a
 * busy flag and a timestamp on the app object to stop overlapping runs and to queue one follow-up.
 */
package com.welvazo.baseilertu.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welvazo.baseilertu.chat.MessageStatus;
import com.welvazo.baseilertu.chat.MessageType;
import com.welvazo.baseilertu.entity.ChatMessage;
import com.welvazo.baseilertu.entity.Conversation;
import com.welvazo.baseilertu.entity.GroupUser;
import com.welvazo.baseilertu.entity.User;

import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SyncUtils {
    /**
     * Each sync call replaces this with its new task, so cancel() reaches only the most recently
     * started one.
     */
    private SyncTask task;
    private Context context;
    private SharedPreferences preferences;
    private DataManager dataManager;

    /**
     * Reset at the start of the matching sync and set true once a reply holds at least one element
     * of that kind.
     */
    private boolean groupsChanged = false;
    private boolean friendsChanged = false;
    /**
     * Written by both syncUser and syncMessage, so it holds the result of whichever reply was
     * parsed last.
     */
    private boolean hasMore = false;

    /**
     * Read once from pref_user_id, defaulting to 0, and used to tell the user's own messages from
     * incoming ones.
     */
    private long myId = 0;

    /**
     * Compared against a whole-minute difference in syncMessage, not against seconds.
     */
    private int timeout = 2; // minutes

    public SyncUtils(Context context, SharedPreferences preferences, DataManager dataManager) {
        this.context = context;
        this.preferences = preferences;
        this.dataManager = dataManager;
        this.myId = preferences.getLong("pref_user_id", 0);
    }

    /**
     * A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the callback of a
     * cancelled sync is never called.
     */
    public void cancel() {
        if (task != null) {
            task.cancel(true);
        }
    }

    public boolean isGroupsChanged() {
        return groupsChanged;
    }

    public boolean isFriendsChanged() {
        return friendsChanged;
    }

    /**
     * Pages through the friend list by calling itself again while the server reports more items,
     * and calls the callback once, after the last page.
     */
    public void syncUser(final SyncCallback callback) {
        hasMore = false;
        friendsChanged = false;

        // An empty string on the first run is passed to generateRequest unchanged.
        String lastSync = preferences.getString("pref_last_synced_user", "");
        String params = Utils.generateRequest("shoplomo.friend-list", context, preferences, lastSync, "");
        task = new SyncTask(context) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // SyncTask returns an empty string when cancelled, offline or failing, so nothing
                // is parsed. hasMore stays false and the callback fires.
                if (result != null && !result.isEmpty()) {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder;
                    Document doc;

                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                        doc = dBuilder.parse(new InputSource(new StringReader(result)));

                        // On a server error only a toast is shown: the saved timestamp is
                        // unchanged and hasMore stays false, so paging stops.
                        NodeList errorNode = doc.getElementsByTagName("errorDesc");
                        if (errorNode.getLength() > 0) {
                            String errorDesc = doc.getElementsByTagName("errorDesc").item(0).getTextContent();
                            Toast.makeText(context, errorDesc, Toast.LENGTH_SHORT).show();
                        } else {
                            NodeList users = doc.getElementsByTagName("V3user");
                            int length = users.getLength();

                            if (length > 0) {
                                List<User> newUsers = new ArrayList<>();

                                // Set as soon as any V3user element arrives, even if saveUser
                                // returns null for every one.
                                friendsChanged = true;
                                for (int i = 0; i < length; i++) {
                                    Node nNode = users.item(i);
                                    Element eElement = (Element) nNode;
                                    User user = dataManager.saveUser(eElement);

                                    // The stored image file and the memory bitmap keyed "u_" plus
                                    // the user id are removed, so the old picture is not reused
                                    // for an updated user.
                                    if (user != null) {
                                        newUsers.add(user);

                                        File f = new File(user.getImagePath());
                                        if (f.exists()) f.delete();
                                        CacheUtils.removeBitmapFromMemCache("u_" + user.getId());
                                    }
                                }
                            }

                            // If lastedUpdateDate is missing, item(0) is null and the
                            // NullPointerException goes to the outer catch. The timestamp is then
                            // not saved and hasMore stays false.
                            String lastSync = doc.getElementsByTagName("lastedUpdateDate").item(0).getTextContent();
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("pref_last_synced_user", lastSync);
                            editor.apply();

                            try {
                                // parseBoolean gives true only for "true" in any case. A missing
                                // element throws and is treated as no more items.
                                hasMore = Boolean.parseBoolean(doc.getElementsByTagName("haveMoreItems").item(0).getTextContent());
                            } catch (Exception e) {
                                hasMore = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Each further page starts a new SyncTask that begins from the timestamp just
                // saved.
                if (hasMore) syncUser(callback);
                else if (callback != null) callback.onSyncFinished();
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constants.URL_GET_FRIENDS, params);
    }

    /**
     * Fetches a single page of groups and their member links. Unlike the other syncs it does not
     * check haveMoreItems.
     */
    public void syncGroup(final SyncCallback callback) {
        groupsChanged = false;

        String lastSync = preferences.getString("pref_last_synced_group", "");
        // Unlike the other requests, this one adds the getuseringroup element set to 0.
        String params = Utils.generateRequest("shoplomo.group-list-sync", context, preferences, lastSync, "<getuseringroup>0</getuseringroup>");
        task = new SyncTask(context) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                if (result != null && !result.isEmpty()) {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder;
                    Document doc;

                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                        doc = dBuilder.parse(new InputSource(new StringReader(result)));

                        NodeList errorNode = doc.getElementsByTagName("errorDesc");
                        if (errorNode.getLength() > 0) {
                            String errorDesc = doc.getElementsByTagName("errorDesc").item(0).getTextContent();
                            Toast.makeText(context, errorDesc, Toast.LENGTH_SHORT).show();
                        } else {
                            NodeList groups = doc.getElementsByTagName("V3group");
                            int length = groups.getLength();

                            if (length > 0) {
                                groupsChanged = true;
                                for (int i = 0; i < length; i++) {
                                    Node nNode = groups.item(i);
                                    Element eElement = (Element) nNode;
                                    // The id of the saved group links each member row to it.
                                    long groupId = dataManager.saveGroup(eElement).getId();

                                    // Searches every descendant V3user of this group. A missing or
                                    // non-numeric id attribute makes Long.parseLong throw, which
                                    // ends the whole batch without saving the timestamp.
                                    NodeList members = eElement.getElementsByTagName("V3user");
                                    int size = members.getLength();

                                    for (int j = 0; j < size; j++) {
                                        Element memberElement = (Element) members.item(j);
                                        GroupUser groupUser = new GroupUser(groupId,
                                                Long.parseLong(memberElement.getAttribute("id")));
                                        dataManager.saveGroupUser(groupUser);
                                    }
                                }
                            }

                            String lastSync = doc.getElementsByTagName("lastedUpdateDate").item(0).getTextContent();
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("pref_last_synced_group", lastSync);
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Called with no results, whether or not parsing succeeded.
                if (callback != null) callback.onSyncFinished();
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constants.URL_GET_GROUPS, params);
    }

    /**
     * Fetches new chat messages and hands each page to the callback. If a run is still in progress
     * it marks a follow-up as queued instead of starting a second one.
     */
    public void syncMessage(final SyncCallback callback, final BaseILertU app) {

        if (app.getLastSync() == null) {
            app.setSyncingMessage(false);
        } else {
            // check timeout: more than 2 minute
            long diff = ((new Date()).getTime() - app.getLastSync().getTime()) / (60 * 1000);
            if (diff > timeout) {
                app.setSyncingMessage(false);
            }
        }

        // check isSyncingMessage and queue this request if needed
        if (app.isSyncingMessage()) {
            // A single flag, so several calls made while busy collapse into one follow-up.
            app.setQueueing(true);
            return;
        }

        hasMore = false;
        String lastSync = preferences.getString("pref_last_synced_message", "");
        // On the first run only the last seven days are requested, written in the pattern
        // yyyy-MM-dd HH:mm:ss.SSS.
        if (lastSync.isEmpty()) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -7);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
            lastSync = sdf.format(cal.getTime());
        }
        String params = Utils.generateRequest("shoplomo.chat-list", context, preferences, lastSync, "");
        // Set before the task starts so a call arriving while this one runs sees it as busy.
        app.setSyncingMessage(true);
        app.setLastSync(new Date());

        task = new SyncTask(context) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                // Stays null when the reply is empty, is an error, or holds no message elements.
                // The callback then gets a single null result.
                List<ChatMessage> messages = null;
                if (result != null && !result.isEmpty()) {
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder;
                    Document doc;

                    try {
                        dBuilder = dbFactory.newDocumentBuilder();
                        doc = dBuilder.parse(new InputSource(new StringReader(result)));

                        NodeList errorNode = doc.getElementsByTagName("errorDesc");
                        if (errorNode.getLength() > 0) {
                            String errorDesc = doc.getElementsByTagName("errorDesc").item(0).getTextContent();
                            Toast.makeText(context, errorDesc, Toast.LENGTH_SHORT).show();
                        } else {
                            NodeList messageList = doc.getElementsByTagName("message");
                            int length = messageList.getLength();

                            if (length > 0) {
                                messages = new ArrayList<>();

                                for (int i = 0; i < length; i++) {
                                    Node nNode = messageList.item(i);
                                    Element eElement = (Element) nNode;

                                    String id = eElement.getAttribute("id");
                                    // Each field is read with item(0), so a missing child element
                                    // throws and drops the rest of the batch.
                                    MessageType messageType = MessageType.fromString( eElement.getElementsByTagName("message_type").item(0).getTextContent() );
                                    String message = eElement.getElementsByTagName("message_text").item(0).getTextContent();
                                    long userId = Long.parseLong( eElement.getElementsByTagName("sender_user_id").item(0).getTextContent() );
                                    User sender = dataManager.getUser(userId);

                                    // Messages from senders not found locally are neither saved
                                    // nor passed to the callback.
                                    if (sender != null) {
                                        Conversation.ConversationType conversationType = Conversation.ConversationType.fromString( eElement.getElementsByTagName("target_gang_type").item(0).getTextContent() );
                                        // The conversation key depends on the message. For
                                        // example, with myId 9, a direct message from user 5 is
                                        // keyed 5 by sender. A message the user sent to 5 is keyed
                                        // by target_gang_id, which is 5. A group message is keyed
                                        // by its group id.
                                        long targetId = userId;
                                        if (userId == myId || conversationType.equals(Conversation.ConversationType.Group) ) {
                                            targetId = Long.parseLong( eElement.getElementsByTagName("target_gang_id").item(0).getTextContent() );
                                        }
                                        String messageDate = eElement.getElementsByTagName("send_date_time").item(0).getTextContent();
                                        ChatMessage chatMessage = new ChatMessage(id, targetId, conversationType, messageType, MessageStatus.Sent, message, "", "", sender, messageDate);
                                        chatMessage = dataManager.saveMessage(chatMessage);

                                        // Applied after saving, so it affects only the object
                                        // handed to the callback.
                                        if (userId != myId) {
                                            chatMessage.setLeftSide(true);
                                        }
                                        messages.add(chatMessage);
                                    }

                                }
                            }

                            String lastSync = doc.getElementsByTagName("lastedUpdateDate").item(0).getTextContent();
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("pref_last_synced_message", lastSync);
                            editor.apply();

                            try {
                                hasMore = Boolean.parseBoolean( doc.getElementsByTagName("haveMoreItems").item(0).getTextContent() );
                            } catch (Exception e) {
                                hasMore = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Cleared before the callback so a sync started from inside the callback is not
                // queued.
                app.setSyncingMessage(false);
                if (hasMore) {
                    if (callback != null) callback.onSyncFinished(messages);
                    // The queued request is dropped because the next page starts from the
                    // timestamp just saved.
                    app.setQueueing(false);
                    syncMessage(callback, app);
                } else {
                    if (callback != null) callback.onSyncFinished(messages);
                    // With no pages left, at most one call that arrived during this run is
                    // replayed.
                    if (app.isQueueing()) {
                        app.setQueueing(false);
                        syncMessage(callback, app);
                    }
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constants.URL_GET_MESSAGES, params);
    }

    /**
     * Takes the URL and the request body as its two arguments and posts them in the background. It
     * returns an empty string on cancellation, no connection or any exception, which every caller
     * treats as nothing to parse.
     */
    class SyncTask extends AsyncTask<String, Void, String> {

        private Context context;

        public SyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // A task cancelled before it began running skips the network call.
            if (isCancelled()) return "";

            try {
                if (!Utils.checkConnection(context)) return "";
                return Utils.sendRequest(strings[0], strings[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * syncUser and syncGroup call it with no arguments. syncMessage passes its message list, which
     * arrives as the only element and may be null.
     */
    public interface SyncCallback {
        void onSyncFinished(Object... results);
    }
}
