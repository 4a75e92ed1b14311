/*
 * Receives Firebase Cloud Messaging messages and acts on the "type" entry of their data payload.
 * handleNotification maps that entry to PushType and, depending on it, syncs users, groups or
 * messages through SyncUtils. It also updates unread counters in the "pref_ilu" preferences,
 * broadcasts to the app's open screens, and for chat and lert pushes may post a system
 * notification that opens MainTab. Any exception during handling, including an unknown or missing
 * type, is caught and printed, so one bad push does not stop the service. sendNotification reads
 * the user's sound, vibration and light settings. It always posts under one id, so a new
 * notification replaces the previous one.
 */
package com.welvazo.baseilertu.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.activity.MainTab;
import com.welvazo.baseilertu.common.BaseILertU;
import com.welvazo.baseilertu.common.DataManager;
import com.welvazo.baseilertu.common.SyncUtils;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.ChatMessage;
import com.welvazo.baseilertu.entity.Conversation;
import com.welvazo.baseilertu.entity.User;
import com.welvazo.baseilertu.oic.utils.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class PushService extends FirebaseMessagingService {

    public static final String TAG = "GCM";
    /**
     * Every notify call uses this id, so only the latest notification is visible at a time.
     */
    public static final int NOTIFICATION_ID = 77;

    private NotificationManager mNotificationManager;
    /**
     * Created on the first handled message and reused for later ones.
     */
    protected DataManager dataManager;
    private PushReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set here because sendNotification posts through this manager.
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.logInfo("onMessageReceived");
        super.onMessageReceived(message);
        Map<String, String> data = message.getData();
        // Data pushes go to handleNotification. A map without "type" makes PushType.valueOf throw
        // there, and that exception is caught.
        if (data != null) {
            handleNotification(data);
        } else {
            Logger.logInfo("onMessageReceived");
            RemoteMessage.Notification n = message.getNotification();
            String body = n.getBody();
        }
    }

    protected void handle(Map<String, String> data) {
    }

    public enum PushType {
        new_user_in_group, new_chat_message, invite_friend, accept_request_friend, new_lert
    }

    private void handleNotification(Map<String, String> data) {
        try {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("pref_ilu", MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();

            if (this.dataManager == null)
                this.dataManager = new DataManager(getApplicationContext());

            // Defaults to 0 when no user is stored. It is used to tell the user's own chat
            // messages from other people's.
            long myUserId = pref.getLong("pref_user_id", 0);

            SyncUtils syncUtils = new SyncUtils(this, pref, dataManager);

            final BaseILertU app = (BaseILertU) getApplication();

            // valueOf needs the exact constant name, e.g. "new_lert"; any other text throws
            // IllegalArgumentException. The parsed type is later put into the notification intent
            // as "push_type".
            PushType type = PushType.valueOf(data.get("type"));
            switch (PushType.valueOf(data.get("type"))) {
                case new_user_in_group:
                    // Groups sync only after the user sync reports it has finished.
                    syncUtils.syncUser(new SyncUtils.SyncCallback() {

                        @Override
                        public void onSyncFinished(Object... params) {
                            syncUtils.syncGroup(null);
                        }
                    });
                    break;
                case new_chat_message:
                    // Users first: the message sync drops messages whose sender is not stored yet.
                    syncUtils.syncUser(new SyncUtils.SyncCallback() {

                        @Override
                        public void onSyncFinished(Object... synced) {
                            syncUtils.syncMessage(new SyncUtils.SyncCallback() {

                                @Override
                                public void onSyncFinished(Object... params) {
                                    // params[0] is the list of newly synced messages. When it is
                                    // null the method returns before editor.apply and before any
                                    // notification.
                                    ArrayList<ChatMessage> newMessages = (ArrayList<ChatMessage>) params[0];
                                    if (newMessages == null) {
                                        return;
                                    }

                                    ChatMessage chatMessage = new ChatMessage();

                                    String push = "";
                                    // Open screens are checked in order: the screen deeper than
                                    // chat, then the chat, and only otherwise are conversations
                                    // updated here. In the first two cases push stays empty, so no
                                    // system notification is shown.
                                    if (app.isDeeperThanChat()) {
                                        Intent intent = new Intent();
                                        intent.setAction("com.welvazo.baseilertu.intent.action.DEEPER_THAN_CHAT");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putParcelableArrayListExtra("messages", newMessages);
                                        sendBroadcast(intent);

                                    } else if (app.isChatting()) {
                                        Intent intent = new Intent();
                                        intent.setAction("com.welvazo.baseilertu.intent.action.CHAT");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putParcelableArrayListExtra("messages", newMessages);
                                        sendBroadcast(intent);

                                    } else {
                                        for (int i = 0; i < newMessages.size(); i++) {
                                            ChatMessage newMessage = newMessages.get(i);
                                            // Each message updates its conversation. A
                                            // conversation not stored yet is created with the
                                            // message's id and type.
                                            Conversation conversation = dataManager.getConversation(newMessage.getConversationId(), newMessage.getConversationType());
                                            if (conversation == null) {
                                                // if the conversation is not saved
                                                // yet, need to create a new conversation
                                                conversation = new Conversation();
                                                conversation.setId(newMessage.getConversationId());
                                                conversation.setConversationType(newMessage.getConversationType());
                                            }

                                            // increase total new message
                                            if (newMessage.getSender().getId() != myUserId)
                                                conversation.setTotalNewMessage(conversation.getTotalNewMessage() + 1);

                                            conversation.setLastMessage(newMessage.getMessage());
                                            conversation.setLastRecieved(newMessage.getSendTime());

                                            dataManager.saveConversation(conversation);
                                            // push and chatMessage end up holding the last message
                                            // from someone else. For messages from A, the user,
                                            // then B, the notification shows B's text and opens
                                            // B's conversation.
                                            if (newMessage.getSender().getId() != myUserId) {
                                                chatMessage = newMessage;
                                                push = Utils.getUserName(newMessage.getSender()) + ": " + newMessage.getMessage();
                                            }
                                        }

                                        // Counted after every conversation in the batch is saved,
                                        // so the stored total includes these messages.
                                        editor.putInt("pref_noti_chat", dataManager.getConversationTotalUnread());

                                        if (app.isMainTabActive()) {
                                            Intent intent = new Intent();
                                            intent.setAction("com.welvazo.baseilertu.intent.action.MAINTAB");
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.putParcelableArrayListExtra("messages", newMessages);
                                            sendBroadcast(intent);
                                        }
                                    }

                                    // Commit the edits!
                                    editor.apply();

                                    // Empty when every new message was the user's own or a chat
                                    // screen took the messages.
                                    if (!push.isEmpty()) {
                                        Intent intent_detail = new Intent(PushService.this, MainTab.class);
                                        intent_detail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent_detail.putExtra("id", chatMessage.getConversationId());
                                        intent_detail.putExtra("type", chatMessage.getConversationType());
                                        intent_detail.putExtra("push_type", type);

                                        sendNotification(pref, push, intent_detail);
                                    }
                                }
                            }, app);
                        }
                    });
                    break;

                case invite_friend:
                case accept_request_friend:
                    // if someone sent friend request
                    syncUtils.syncUser(null);
                    break;
                case new_lert:
                    // total notification lert is increased
                    int notiLert = pref.getInt("pref_noti_lert", 0) + 1;
                    editor.putInt("pref_noti_lert", notiLert);

                    // Commit the edits!
                    editor.apply();

                    if (app.isMainTabActive()) {
                        // if MainTab is active
                        Intent intent = new Intent();
                        intent.setAction("com.welvazo.baseilertu.intent.action.MAINTAB");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        sendBroadcast(intent);
                    }

                    // The counter is already saved and the broadcast sent before this parsing. A
                    // malformed "lert" or "user" field throws JSONException, which is caught
                    // below, so no notification appears.
                    JSONObject jsonLert = new JSONObject(data.get("lert"));
                    JSONObject jsonUser = new JSONObject(data.get("user"));

                    User user = new User();
                    user.setFirstName(jsonUser.getString("given"));
                    user.setLastName(jsonUser.getString("family"));

                    // Text is the new_lert string, then ": " and the sender's name built from
                    // "given" and "family".
                    String sName = getString(R.string.new_lert) + ": " + Utils.getUserName(user);

                    Intent intent_detail = new Intent(this, MainTab.class);
                    intent_detail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Only the lert id and the push type are passed. Unlike chat pushes, there is
                    // no conversation type.
                    intent_detail.putExtra("id", jsonLert.getString("lert_id"));
                    intent_detail.putExtra("push_type", type);

                    sendNotification(pref, sName, intent_detail);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void sendNotification(SharedPreferences pref, String message, Intent intent) {
        // Each setting counts as enabled when the user has never stored it.
        boolean isSound = pref.getBoolean("pref_notification_sound", true);
        boolean isVibrate = pref.getBoolean("pref_notification_vibrate", true);
        boolean isLED = pref.getBoolean("pref_notification_led", true);

        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later;
        // FLAG_UPDATE_CURRENT gives the kept PendingIntent this notification's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder;
        // Channels exist only from Android 8.0 (API 26), where the channel's settings govern
        // sound, vibration and lights, and the builder's are dropped. A channel keeps them once
        // created, so each combination of the user's settings has its own id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each enabled setting adds one letter to the channel id. With sound and lights on and
            // vibration off the id is "IDsl"; with all three off it is "ID". That gives eight
            // possible channels.
            String channelId = "ID" + (isSound ? "s" : "") + (isVibrate ? "v" : "") + (isLED ? "l" : "");
            CharSequence channelName = "Name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mChannel.setShowBadge(false);
            // The channel plays the app's own notification sound from the raw resources.
            mChannel.setSound(isSound ? Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification) : null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            mChannel.setVibrationPattern(isVibrate ? new long[]{0, 500, 1000} : null);
            mChannel.enableLights(isLED);
            mChannel.setLightColor(0xFF00FF00);
            notificationManager.createNotificationChannel(mChannel);

            mBuilder = new NotificationCompat.Builder(this, mChannel.getId());
        } else {
            // Before API 26 there are no channels, so the builder settings below decide sound,
            // vibration and lights.
            mBuilder = new NotificationCompat.Builder(this);
        }

        mBuilder
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(isSound ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null)
                .setContentIntent(contentIntent)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        // DEFAULT_VIBRATE is requested only when vibration is enabled.
        mBuilder.setDefaults(isVibrate ? NotificationCompat.DEFAULT_VIBRATE : 0);
        // The notification built here is not kept. Yellow lights at 1000 ms on and 300 ms off stay
        // in effect unless the light setting below replaces them.
        mBuilder.setLights(0xFFFFFF00, 1000, 300).build();

        if (isSound) {
            mBuilder.setSound(Uri.parse("android.resource://"
                    + getPackageName() + "/"
                    + R.raw.notification));
        }

        if (isVibrate) {
            mBuilder.setVibrate(new long[]{0, 500, 1000});
        }

        if (isLED) {
            // 0xARGB, blinking 3 seconds on and 3 seconds off
            mBuilder.setLights(0xFF00FF00, 3000, 3000);
        }

        // Reusing NOTIFICATION_ID replaces any earlier notification from this service.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("PushMessagingService", "Destroy");
    }

}
