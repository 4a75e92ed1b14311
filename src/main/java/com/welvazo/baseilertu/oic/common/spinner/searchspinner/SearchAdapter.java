/*
 * Keeps the full list unchanged and stores in shown the full-list indices of the rows that match.
 * filter rebuilds those indices and refreshes the view. Binding maps a row position through shown
 * to the item. A click reports that full-list index, not the row position.
 */
package com.welvazo.baseilertu.oic.common.spinner.searchspinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists lookup items by name and filters them by the search text. A click reports the item's index
 * in the full list, which SearchSpinner reads from its unfiltered list.
 */
public class SearchAdapter<T extends BaseLookupGraph> extends RecyclerView.Adapter<SearchAdapter.ItemHolder> {

    private final Context context;
    private final List<T> list;
    /**
     * Full-list indices of the rows on screen, in list order.
     */
    private final List<Integer> shown = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;

    public SearchAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        // An empty query shows every item, so the list starts unfiltered.
        filter("");
    }

    public void filter(String text) {
        // The query is trimmed and lower-cased in the default locale, so a query of only spaces
        // shows every item.
        String query = text.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getName();
            // A case-insensitive substring match; items with a null name match only the empty
            // query. Example: for [Bangkok, Bang Na, Chiang Mai] and query "bang", shown becomes
            // [0, 1].
            if (query.isEmpty() || (name != null && name.toLowerCase(Locale.getDefault()).contains(query))) {
                shown.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_drop_down_spinner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.tvName.setText(list.get(shown.get(position)).getName());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because the position given at bind time can be
            // stale after a filter.
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                int index = shown.get(adapterPosition);
                // The parent view is null, and both position and id carry the full-list index.
                onItemClickListener.onItemClick(null, v, index, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_drop_down_spinner);
        }
    }
}
