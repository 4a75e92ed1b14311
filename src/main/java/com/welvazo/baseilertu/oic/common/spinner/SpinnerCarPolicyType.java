/*
 * Fills a Spinner with car policy types from CarPolicyTypeDB, behind a fixed-text placeholder row
 * at position 0. When a listener is set, each selection is forwarded first. For position 0, the
 * row's text is then cleared and the placeholder text is shown as a hint instead. The TextView
 * found is kept in tv so setValidate can recolor that hint later. setSelectionSpinner accepts
 * either an id or a display name.
 */
package com.welvazo.baseilertu.oic.common.spinner;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.oic.adapter.SpinnerAdapter;
import com.welvazo.baseilertu.oic.graph.GraphCarPolicyType;
import com.welvazo.baseilertu.oic.realm.database.masterdata.CarPolicyTypeDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "unused", "unchecked", "rawtypes"})
public class SpinnerCarPolicyType {

    private Activity activity;
    private Spinner spinner;
    private List<GraphCarPolicyType> graphCarPolicyTypes = new ArrayList<>();
    private OnItemSelectedListener listener;
    // Stays null until the first selection event arrives with a listener set, and setValidate does
    // nothing while it is null.
    TextView tv;

    // This constructor sets no listener, so neither forwarding nor the placeholder hint handling
    // ever runs.
    public SpinnerCarPolicyType(FragmentActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
        init();
    }

    public SpinnerCarPolicyType(Activity activity, Spinner spinner, OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
        init();
    }

    private void init() {
        graphCarPolicyTypes = new CarPolicyTypeDB().getCarPolicyTypes();

        GraphCarPolicyType policyType = new GraphCarPolicyType();
        policyType.setId("");
        policyType.setName("เลือกประเภทประกันภัยรถ");
        // The placeholder shifts every policy type one position down, so spinner positions are one
        // more than the indices in the database list.
        graphCarPolicyTypes.add(0, policyType);

        SpinnerAdapter adapter = new SpinnerAdapter(activity, android.R.layout.simple_spinner_item, graphCarPolicyTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onItemSelected(adapterView, view, i, l);

                    // Searches the spinner's child views for R.id.tv_item_spinner. If the row
                    // layout the adapter inflates has no such view, tv is null and the hint step
                    // is skipped. The reference is kept even when i is not 0.
                    tv = adapterView.findViewById(R.id.tv_item_spinner);
                    // On the placeholder row, clearing the text lets the TextView show its hint,
                    // which is the text setValidate recolors.
                    if (i == 0) {
                        if (tv != null) {
                            tv.setText("");
                            tv.setHint("เลือกประเภทประกันภัยรถ");
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                if (listener != null) {
                    listener.onNothingSelected(adapterView);
                }
            }
        });
    }

    // Matches a row by id or by name and keeps the first hit, falling back to 0. Example: rows
    // [placeholder, X id "1", Y id "2"] give position 2 for either "2" or Y's name, and position 0
    // for an unmatched value.
    public void setSelectionSpinner(String cpId) {
        int pos = 0;
        for (int i = 0; i < graphCarPolicyTypes.size(); i++) {
            if (graphCarPolicyTypes.get(i).getId().equals(cpId) || graphCarPolicyTypes.get(i).getName().equals(cpId)) {
                pos = i;
                break;
            }
        }
        spinner.setSelection(pos);
    }

    // Only recolors the hint on the last TextView found. The change shows only while that view's
    // text is empty, as it is after the placeholder row is selected.
    public void setValidate(int color) {
        if (tv != null) {
            tv.setHintTextColor(color);
        }
    }
}
