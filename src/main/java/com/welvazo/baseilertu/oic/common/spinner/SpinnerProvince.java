/*
 * Fills an Android Spinner with the provinces read from ProvinceDB, after a placeholder entry at
 * index 0 that has an empty id and the optional title as its name. Selection events go to an
 * optional caller listener. Each constructor stores its arguments before calling init, so title
 * and listener are already set when the adapter is built. setSelectionSpinner later moves the
 * spinner to the first entry whose id or name matches.
 */
package com.welvazo.baseilertu.oic.common.spinner;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.welvazo.baseilertu.oic.adapter.SpinnerAdapter;
import com.welvazo.baseilertu.oic.graph.GraphProvince;
import com.welvazo.baseilertu.oic.realm.database.masterdata.ProvinceDB;

import java.util.ArrayList;
import java.util.List;

public class SpinnerProvince {

    private Activity activity;
    private String title;
    private AdapterView.OnItemSelectedListener listener;
    private List<GraphProvince> provinces = new ArrayList<>();
    private Spinner spinner;

    public SpinnerProvince(Activity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
        init();
    }

    public SpinnerProvince(Activity activity, Spinner spinner, AdapterView.OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
        init();
    }

    public SpinnerProvince(Activity activity, Spinner spinner, String title, AdapterView.OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
        this.title = title;
        init();
    }

    /**
     * Replaces the field's initial list with the database list. It then shifts every province down
     * by one, so adapter position 1 is the first ProvinceDB entry.
     */
    private void init() {
        provinces = (new ProvinceDB()).getProvinceList();
        GraphProvince dProvince = new GraphProvince();
        dProvince.setId("");
        // The two-argument constructors leave title null, so the placeholder shows an empty name.
        dProvince.setName(title != null ? title : "");
        provinces.add(0, dProvince);
        SpinnerAdapter adapter = new SpinnerAdapter(activity, android.R.layout.simple_spinner_item, provinces);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener field is read when each event fires, and a null listener means
                // events are dropped.
                if (listener != null) {
                    listener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (listener != null) {
                    listener.onNothingSelected(parent);
                }
            }
        });
    }


    /**
     * Compares the argument with both id and name. When nothing matches, position stays 0 and the
     * placeholder is selected.
     */
    public void setSelectionSpinner(String id) {
        int position = 0;
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).getId().equals(id) || provinces.get(i).getName().equals(id)) {
                position = i;
                break;
            }
        }
        spinner.setSelection(position);
    }

}
