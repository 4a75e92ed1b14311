/*
 * Turns conversations into list rows showing an image, name, last message, time and unread badge.
 * Every method reads the current list, and switchItems replaces that list and refreshes the view.
 * A single ImageLoader serves all rows.
 */
package com.welvazo.baseilertu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageLoader;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.Conversation;

import java.util.List;

/**
 * TabChat's conversation rows. The list is kept by reference, as TabChat changes it in place.
 */
public class ConversationsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Conversation> items;
    private ImageLoader imageLoader;

    public ConversationsAdapter(Context context, List<Conversation> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageLoader = new ImageLoader(context, R.drawable.default_user);
    }

    public void switchItems(List<Conversation> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Conversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old contents, so every view in the row is set below. Any view
        // left unset would still show the previous conversation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_conversation, parent, false);
        }
        Conversation conv = items.get(position);
        // The image key is prefixed by type, so a group and a user with the same id (for example
        // 7, giving g_7 and u_7) never share an image.
        String key = (conv.getConversationType() == Conversation.ConversationType.Group ? "g_" : "u_") + conv.getId();
        imageLoader.displayImage(convertView.findViewById(R.id.conv_image), key,
                conv.getImagePath(), conv.getImageUrl(), 128, 128);
        ((TextView) convertView.findViewById(R.id.conv_name)).setText(conv.getName());
        ((TextView) convertView.findViewById(R.id.conv_message)).setText(conv.getLastMessage());
        ((TextView) convertView.findViewById(R.id.conv_time)).setText(conv.getLastRecieved());
        // The unread count for this conversation goes to Utils.setNewNotification together with
        // the badge view.
        Utils.setNewNotification(convertView.findViewById(R.id.conv_unread), conv.getTotalNewMessage());
        return convertView;
    }
}
