/*
 * Shows TabMore items as clickable cells with a name and an icon in a RecyclerView. Each
 * ViewHolder listens for clicks on its own cell. It forwards each click, with the holder's current
 * adapter position, to the ClickListener given through setClickListener.
 */
package com.welvazo.baseilertu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.tab.TabMore;

import java.util.List;

/**
 * Rows of TabMore's app list: icon and name. The list is kept by reference.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<TabMore.MoreItem> items;
    /**
     * Stays null until setClickListener is called, and clicks before then are ignored.
     */
    private ClickListener clickListener;

    public MoreAdapter(Context context, List<TabMore.MoreItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.gv_call, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TabMore.MoreItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.image.setImageDrawable(item.getImage());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.more_title);
            image = itemView.findViewById(R.id.more_image);
            // The listener is set once per holder, not on each bind, because the position is read
            // when the click happens.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the item is being removed or
                // the data is changing, and that value is passed on unchanged.
                clickListener.itemClicked(v, getAdapterPosition());
            }
        }
    }

    public interface ClickListener {
        void itemClicked(View v, int position);
    }
}
