/*
 * Shows a title-less dialog with a SearchView above a vertical RecyclerView that lists a
 * SearchAdapter's items. Each change to the query text goes to adapter.filter. Taps reported by
 * the adapter are relayed to the listener given through setOnItemClickListener. The constructor
 * inflates the layout and looks up the views before initView wires them together.
 */
package com.welvazo.baseilertu.oic.common.spinner.searchspinner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;

public class SearchItemDialog<T extends BaseLookupGraph> extends Dialog {

    private Context context;
    private SearchAdapter<T> adapter;
    private SearchView mSearchView;
    private AdapterView.OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;

    public SearchItemDialog(Context context, SearchAdapter<T> adapter) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        // Android needs window features requested before setContentView adds content, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_item_dialog);
        mSearchView = findViewById(R.id.search_item);
        recyclerView = findViewById(R.id.rv_list);
        TextView textView = mSearchView.findViewById(R.id.search_src_text);
        initView();
    }

    /**
     * May be called any time after construction, because the relay set up in initView reads this
     * field on each tap.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        // Without an outer listener the tap is swallowed here and the dialog stays open.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // Tapping anywhere on the collapsed search view expands it into an editable query field.
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.setIconified(false);
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on each keystroke, so the list narrows while the user types.
                adapter.filter(newText);
                return true;
            }
        });
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
    }

}
