/*
 * Shows one conversation's messages, sends new text messages and merges incoming messages from
 * both the message sync and the CHAT broadcast. Messages for this conversation go into the list
 * the adapter reads. Messages for other conversations raise unread counts and are gathered for the
 * activity result. Every message updates its conversation's last message and time in the local
 * store, and the total unread count is written to pref_noti_chat. onResume sets the app's chatting
 * flag and syncs, onPause clears the flag, and the receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.welvazo.baseilertu.chat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.AsyncListener;
import com.welvazo.baseilertu.common.BaseActivity;
import com.welvazo.baseilertu.common.BaseILertU;
import com.welvazo.baseilertu.common.Constants;
import com.welvazo.baseilertu.common.RequestTask;
import com.welvazo.baseilertu.common.SyncUtils;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.ChatMessage;
import com.welvazo.baseilertu.entity.Conversation;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * One conversation, opened with the extras id, title and type. While it is shown, PushService
 * hands new messages to it (CHAT broadcast) instead of counting and notifying them, so it keeps
 * the conversations up to date itself. Result: 1415 with "messages" when other conversations got
 * messages, 1418 when this one changed, else 1416.
 */
public class Chat extends BaseActivity implements AsyncListener {
    /**
     * Read from the "id" extra; a missing extra gives 0.
     */
    private long conversationId;
    private Conversation.ConversationType conversationType;
    /**
     * Loaded once in onCreate. The adapter reads this list directly, so additions appear after
     * notifyDataSetChanged.
     */
    private List<ChatMessage> messages;
    /**
     * Lives as long as the activity and only grows, so the 1415 result carries every message for
     * other conversations received while this screen was open.
     */
    private ArrayList<ChatMessage> otherMessages = new ArrayList<>();
    /**
     * Set once any message for this conversation arrives. It selects result 1418 when no other
     * conversation had messages.
     */
    private boolean changed = false;
    private MessageAdapter adapter;
    private EditText txtMessage;
    private BaseILertU app;
    private ChatReceiver receiver;
    AlertDialog mAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversationId = getIntent().getLongExtra("id", 0);
        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("type");
        app = (BaseILertU) getApplication();
        txtMessage = findViewById(R.id.chat_txtMessage);
        messages = dataManager.getMessages(conversationId, conversationType);
        adapter = new MessageAdapter(this);
        ((ListView) findViewById(R.id.lv_messages)).setAdapter(adapter);
        // Default result for when nothing arrives; onNewMessages may replace it later.
        setResult(1416, new Intent());

        // The receiver stays registered until onDestroy, so broadcasts still reach it while the
        // screen is paused.
        IntentFilter filter = new IntentFilter("com.welvazo.baseilertu.intent.action.CHAT");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new ChatReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before syncing and cleared in onPause, so it is true only while this
        // screen is in the foreground.
        app.setChatting(true);
        syncMessages();
    }

    @Override
    public void onPause() {
        app.setChatting(false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void sendMessage(View view) {
        String text = txtMessage.getText().toString().trim();
        // Text that is empty after trimming is not sent, so a message of only spaces is dropped.
        // The field is cleared only after the server accepts the message.
        if (text.isEmpty())
            return;
        String body = "<message>";
        body += "<message_type>" + MessageType.Text + "</message_type>";
        // Only the text is htmlEncoded. The type and id are enum and number values and are written
        // as they are.
        body += "<message_text>" + TextUtils.htmlEncode(text) + "</message_text>";
        body += "<target_gang_type>" + conversationType + "</target_gang_type>";
        body += "<target_gang_id>" + conversationId + "</target_gang_id>";
        body += "</message>";
        // The body is wrapped by Utils.generateRequest and posted to URL_ADD_MESSAGE; the reply
        // comes back through onRequestCompleted.
        String request = Utils.generateRequest("shoplomo.chat-add", this, preferences, "", body);
        new RequestTask(this, this).execute(Constants.URL_ADD_MESSAGE, request);
    }

    /**
     * The sent message comes back through the message sync, like every other message.
     */
    @Override
    public void onRequestCompleted(String result) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(result)));
            if (doc.getElementsByTagName("errorDesc").getLength() > 0) {
                Utils.alertError(this, doc, mAlertDialog);
            } else {
                // On success the field is cleared, and a sync fetches the sent message along with
                // any others.
                txtMessage.setText("");
                syncMessages();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncMessages() {
        new SyncUtils(this, preferences, dataManager).syncMessage(new SyncUtils.SyncCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSyncFinished(Object... obj) {
                // The callback's first value is the list of new messages; an empty or null result
                // changes nothing.
                if (obj.length > 0 && obj[0] != null)
                    onNewMessages((List<ChatMessage>) obj[0]);
            }
        }, app);
    }

    /**
     * Does for the messages what PushService does while no chat is open: this conversation shows
     * them, the others count them as unread.
     */
    private void onNewMessages(List<ChatMessage> newMessages) {
        long myId = preferences.getLong("pref_user_id", 0);
        for (ChatMessage msg : newMessages) {
            // "mine" means the message belongs to the conversation on screen, not that this user
            // sent it.
            boolean mine = msg.getConversationId() == conversationId && msg.getConversationType() == conversationType;
            Conversation conv = dataManager.getConversation(msg.getConversationId(), msg.getConversationType());
            // A message for a conversation not yet stored creates a record holding only its id and
            // type, which saveConversation below stores.
            if (conv == null) {
                conv = new Conversation();
                conv.setId(msg.getConversationId());
                conv.setConversationType(msg.getConversationType());
            }
            if (mine) {
                // The id check keeps a message delivered by both the sync and the broadcast from
                // showing twice. changed is set either way.
                if (!containsMessage(msg.getId())) messages.add(msg);
                changed = true;
            } else {
                // Messages whose sender id equals the stored user id do not raise the unread
                // count.
                if (msg.getSender().getId() != myId) conv.setTotalNewMessage(conv.getTotalNewMessage() + 1);
                otherMessages.add(msg);
            }
            conv.setLastMessage(msg.getMessage());
            conv.setLastRecieved(msg.getSendTime());
            dataManager.saveConversation(conv);
        }
        // The total is recounted from the store after each batch rather than incremented, so it
        // matches the saved conversations.
        preferences.edit().putInt("pref_noti_chat", dataManager.getConversationTotalUnread()).apply();
        adapter.notifyDataSetChanged();
        if (!otherMessages.isEmpty()) {
            // 1415 takes precedence over 1418. For example, two messages here and one elsewhere
            // give 1415 carrying that one message.
            setResult(1415, new Intent().putParcelableArrayListExtra("messages", otherMessages));
        } else if (changed) {
            setResult(1418, new Intent());
        }
    }

    /**
     * A linear scan by message id, so its cost grows with the number of messages in the
     * conversation.
     */
    private boolean containsMessage(String id) {
        for (ChatMessage m : messages) {
            if (m.getId().equals(id)) return true;
        }
        return false;
    }

    public class ChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the "messages" extra is ignored.
            ArrayList<ChatMessage> list = intent.getParcelableArrayListExtra("messages");
            if (list != null) onNewMessages(list);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        MessageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public ChatMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lv_message, parent, false);
            }
            ChatMessage msg = messages.get(position);
            // A message without a sender is shown as someone else's, with an empty sender label.
            boolean fromMe = msg.getSender() != null && msg.getSender().getId() == preferences.getLong("pref_user_id", 0);
            ((LinearLayout) convertView).setGravity(fromMe ? Gravity.RIGHT : Gravity.LEFT);
            ((TextView) convertView.findViewById(R.id.message_sender)).setText(
                    msg.getSender() == null || fromMe ? "" : Utils.getUserName(msg.getSender()));
            TextView text = convertView.findViewById(R.id.message_text);
            text.setText(msg.getMessage());
            // Gravity and colours are set on every bind because a recycled row may switch between
            // own messages and others'.
            text.setBackgroundResource(fromMe ? R.color.tabs_bubble_me : R.color.tabs_bubble_other);
            ((TextView) convertView.findViewById(R.id.message_time)).setText(msg.getSendTime());
            return convertView;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_chat;
    }

    @Override
    protected String getActivityTitle() {
        // The title comes straight from the "title" extra and is null when that extra is missing.
        return getIntent().getStringExtra("title");
    }
}
