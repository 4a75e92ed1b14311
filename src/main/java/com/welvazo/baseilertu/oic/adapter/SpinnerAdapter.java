/*
 * Renders a list of lookup entries in an Android Spinner, showing each entry's name. getView
 * builds the closed spinner row from item_spinner, and getDropDownView builds each open-list row
 * from item_drop_down_spinner. Both reuse recycled rows through a holder stored as the view tag,
 * then pass the entry to checkView, which sets the text and centres language entries.
 */
package com.welvazo.baseilertu.oic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;
import com.welvazo.baseilertu.oic.graph.GraphLanguages;

import java.util.List;

public class SpinnerAdapter<T extends BaseLookupGraph> extends ArrayAdapter<T> {

    LayoutInflater inflater = null;
    private Context context;
    /**
     * The same list that is passed to ArrayAdapter; the count and the items are read from this
     * reference.
     */
    private List<T> objects;

    public SpinnerAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.objects = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return i;
    }

    /**
     * Shared by both kinds of row: a closed row fills only tvItem, and a drop-down row fills only
     * tvDropDown.
     */
    class ViewHolder {
        TextView tvItem;
        TextView tvDropDown;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored as the tag. Later calls read the holder back instead of searching the view
        // again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_drop_down_spinner, null);

            holder = new ViewHolder();
            holder.tvDropDown = convertView.findViewById(R.id.tv_drop_down_spinner);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T obj = objects.get(position);
        checkView(obj, holder.tvDropDown);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_spinner, null);
            holder = new ViewHolder();
            holder.tvItem = convertView.findViewById(R.id.tv_item_spinner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T obj = objects.get(position);
        checkView(obj, holder.tvItem);

        return convertView;

    }

    public void isValid() {

    }

    /**
     * GraphLanguages entries are centred; any other entry keeps the gravity its row already has.
     */
    private <V extends BaseLookupGraph> void checkView(V object, TextView textView) {

        if (object instanceof GraphLanguages) {
            textView.setGravity(Gravity.CENTER);
        }
        textView.setText(object.getName());
    }
}
