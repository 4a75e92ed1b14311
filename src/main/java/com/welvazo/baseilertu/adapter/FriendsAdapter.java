/*
 * Feeds an expandable list whose headers are TabU sections and whose children are either groups or
 * users. children picks the list for a section, and every count and child lookup goes through it.
 * A header shows the section title with its child count. A child row shows a name and an image
 * from one shared ImageLoader.
 */
package com.welvazo.baseilertu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageLoader;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.entity.Group;
import com.welvazo.baseilertu.entity.User;
import com.welvazo.baseilertu.tab.TabU;

import java.util.List;

/**
 * TabU's sections (requests, U, groups, friends) with their users or groups. The list is kept by
 * reference: TabU clears and refills it, then calls notifyDataSetChanged.
 */
public class FriendsAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<TabU.Item> items;
    private ImageLoader imageLoader;

    public FriendsAdapter(Context context, List<TabU.Item> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageLoader = new ImageLoader(context, R.drawable.default_user);
    }

    private List<?> children(int groupPosition) {
        TabU.Item item = items.get(groupPosition);
        // Only the Group type reads getGroups; every other type reads getUsers. A section's
        // children must therefore be stored in the list that matches its type.
        return item.getType() == TabU.ListType.Group ? item.getGroups() : item.getUsers();
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> list = children(groupPosition);
        // A null list counts as zero children, so a section without data still appears as, for
        // example, "Groups (0)".
        return list == null ? 0 : list.size();
    }

    @Override
    public TabU.Item getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This call has no null check. It relies on callers asking only for positions below
        // getChildrenCount, which is 0 for a null list.
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that change when the list is refilled, so they are reported as
        // not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header reads, for example, "Friends (3)" for a section with three children.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                getGroup(groupPosition).getTitle() + " (" + getChildrenCount(groupPosition) + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_friend, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.friend_image);
        TextView name = convertView.findViewById(R.id.friend_name);
        Object child = getChild(groupPosition, childPosition);
        // The child's runtime type decides the row, not the section type. Anything that is not a
        // Group is cast to User. The g_ and u_ key prefixes keep a group and a user with equal ids
        // from sharing a cached image.
        if (child instanceof Group) {
            Group group = (Group) child;
            name.setText(group.getGroupName());
            imageLoader.displayImage(image, "g_" + group.getId(), group.getImagePath(), group.getImageUrl(), 128, 128);
        } else {
            User user = (User) child;
            name.setText(Utils.getUserName(user));
            imageLoader.displayImage(image, "u_" + user.getId(), user.getImagePath(), user.getImageUrl(), 128, 128);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
