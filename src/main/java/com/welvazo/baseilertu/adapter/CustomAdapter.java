/*
 * Builds a dialog-list adapter whose rows show each item's text with an icon drawn to its left.
 * Item.toString supplies the text that ArrayAdapter writes into text1, and the overridden getView
 * adds the icon.
 */
package com.welvazo.baseilertu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Rows of text with an optional icon on the left, for dialog lists.
 */
public class CustomAdapter {

    public static class Item {
        public final String text;
        public final int icon;

        public Item(String text, int icon) {
            this.text = text;
            this.icon = icon;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static ListAdapter getAdapter(Context context, final Item[] items) {
        // Converts 12 dp to pixels: a density of 2.0 gives 24 px. The cast truncates, so a density
        // of 1.33 gives 15 px.
        final int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        return new ArrayAdapter<Item>(context, android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // An icon of 0 sets no drawable, so the row shows text only. The icon is set on
                // every call because rows are recycled.
                textView.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, 0, 0, 0);
                textView.setCompoundDrawablePadding(padding);
                return textView;
            }
        };
    }
}
