/*
 * Shows the chat conversations stored in dataManager and opens a Chat screen for the one tapped.
 * Opening a conversation with unread messages sets its count to zero, saves it, and writes the new
 * total unread count to the "pref_noti_chat" preference. When the chat screen returns new
 * messages, onActivityResult updates the conversations list in place, moves the affected entries
 * to the top, and then refreshes the adapter. onResume reloads the list and passes it to the
 * existing adapter, so getConversations() must already have run from onCreateView.
 */
package com.welvazo.baseilertu.tab;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.adapter.ConversationsAdapter;
import com.welvazo.baseilertu.chat.Chat;
import com.welvazo.baseilertu.common.BaseTab;
import com.welvazo.baseilertu.common.DbHandler;
import com.welvazo.baseilertu.entity.ChatMessage;
import com.welvazo.baseilertu.entity.Conversation;
import com.welvazo.baseilertu.entity.Group;
import com.welvazo.baseilertu.entity.User;

import java.util.List;

import org.json.JSONObject;

public class TabChat extends BaseTab {

    ListView mListView;
    ConversationsAdapter adapter;
    /**
     * getConversations builds the adapter over this same list object, so the in-place edits made
     * in onActivityResult appear after notifyDataSetChanged.
     */
    List<Conversation> conversations;
    DbHandler db;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mListView = view.findViewById(R.id.lv_conversations);
        getConversations();
        return view;
    }

    /**
     * Called from onCreateView and from the default branch of onActivityResult. Each call replaces
     * the list, the adapter and the click listener.
     */
    public void getConversations() {
        conversations = dataManager.getConversations();
        adapter = new ConversationsAdapter(getActivity(), conversations);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list has no header views, so the click position indexes conversations
                // directly.
                Conversation conv = conversations.get(position);
                if (conv.getTotalNewMessage() > 0) {
                    conv.setTotalNewMessage(0);
                    dataManager.saveConversation(conv);
                    adapter.notifyDataSetChanged();

                    // The stored total comes from dataManager after the save, so it already leaves
                    // out this conversation's cleared messages.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("pref_noti_chat", dataManager.getConversationTotalUnread());
                    editor.apply();
                }

                Intent i = new Intent(getActivity(), Chat.class);
                i.putExtra("id", conv.getId());
                i.putExtra("title", conv.getName());
                i.putExtra("type", conv.getConversationType());
                // This is started on the host activity rather than on the fragment, so code 1412
                // comes back to the activity's onActivityResult first.
                getActivity().startActivityForResult(i, 1412);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning here means a canceled screen, which may come back without data, never reaches
        // data.getExtras().
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        Bundle extras = data.getExtras();
        // Branches on the result code. 1415 carries new messages to merge, 1416 and 1419 leave the
        // list alone, and any other code reloads the whole list from dataManager.
        switch (resultCode) {
            case 1415:
                if (extras != null) {
                    List<ChatMessage> messages = extras.getParcelableArrayList("messages");
                    if (messages != null) {
                        Conversation conv;
                        for (ChatMessage msg : messages) {
                            // If the conversation is not stored, a bare entry with only its id and
                            // type is built here and filled in by the else branch below.
                            conv = dataManager.getConversation(msg.getConversationId(), msg.getConversationType());
                            if (conv == null) {
                                conv = new Conversation();
                                conv.setId(msg.getConversationId());
                                conv.setConversationType(msg.getConversationType());
                            }

                            // Matching relies on Conversation's equals. The instance already in
                            // the list is the one updated and moved to index 0. For example, three
                            // messages for the same conversation raise its count by 3 and leave it
                            // first.
                            if (conversations.contains(conv)) {
                                conv = conversations.get(conversations.indexOf(conv));
                                conv.setTotalNewMessage(conv.getTotalNewMessage() + 1);
                                conv.setLastMessage(msg.getMessage());
                                conv.setLastRecieved(msg.getSendTime());
                                conversations.remove(conv);
                                conversations.add(0, conv);
                            } else {
                                // A Friend conversation takes its name and pictures from the
                                // stored user record; any other type takes them from the stored
                                // group record.
                                if (conv.getConversationType().equals(Conversation.ConversationType.Friend)) {
                                    User u = dataManager.getUser(conv.getId());
                                    conv.setName(u.getFirstName() + " " + u.getLastName());
                                    conv.setImagePath(u.getImagePath());
                                    conv.setImageUrl(u.getImageUrl());
                                } else {
                                    Group group = dataManager.getGroup(conv.getId());
                                    conv.setName(group.getGroupName());
                                    conv.setImagePath(group.getImagePath());
                                    conv.setImageUrl(group.getImageUrl());
                                }

                                // A newly listed conversation goes to the top, and its unread
                                // count is left as loaded, not incremented as in the branch above.
                                conversations.add(0, conv);
                            }
                        }

                        // One refresh after all messages are merged, not one per message.
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1416:
            case 1419:
                break;
            default:
                getConversations();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from storage so that changes saved elsewhere show. This relies on the adapter
        // created in onCreateView.
        conversations = dataManager.getConversations();
        adapter.switchItems(conversations);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_chat;
    }


    @Override
    protected String getTabTitle() {

        // Reads the chat strings of language row 0. If that JSON cannot be parsed or has no
        // "title_chat", the sign_in string is used as the title.
        db = new DbHandler(getContext());
        String title = getString(R.string.sign_in);
        String defLang = db.getLanguage(0).getChat();
        try {
            JSONObject jobj = new JSONObject(defLang);
            title = jobj.getString("title_chat");
        } catch (Exception e) {
            Log.d("error title","error"+e);
        }
        return title;
    }


}
