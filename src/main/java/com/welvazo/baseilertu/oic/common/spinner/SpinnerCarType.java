/*
 * Fills a Spinner with car types from CarTypeDB, behind a placeholder row at position 0 with id
 * "0" and a fixed label. When a listener is set, selections are forwarded. On position 0, the row
 * text is cleared and turned into a hint, with the TextView held in tv for setValidate to recolor.
 * The closed row uses the platform item layout, while the dropdown uses the app's item_spinner
 * layout.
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
import com.welvazo.baseilertu.oic.graph.GraphCarType;
import com.welvazo.baseilertu.oic.realm.database.masterdata.CarTypeDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "unused", "unchecked", "rawtypes"})
public class SpinnerCarType {

    Activity activity;
    Spinner spinner;
    List<GraphCarType> types = new ArrayList<>();
    // Null until a selection event occurs with a listener set, and set again on every such event.
    TextView tv;
    private OnItemSelectedListener listener;

    // This constructor leaves listener null, so selections are neither reported nor given the
    // placeholder hint.
    public SpinnerCarType(Activity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
        init();
    }

    public SpinnerCarType(FragmentActivity activity, Spinner spinner, OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
        init();
    }

    private void init() {
        types = new CarTypeDB().getCarTypeList();

        GraphCarType typesVO = new GraphCarType();
        // setSelectionSpinner scans from index 0, so a query for "0" always lands on this
        // placeholder, even if a database car type has the same id.
        typesVO.setId("0");
        typesVO.setName("เลือกประเภทรถ");

        // Database car types shift one position down, so a type at database index 2 sits at
        // spinner position 3.
        types.add(0, typesVO);

        SpinnerAdapter adapter = new SpinnerAdapter(activity, android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onItemSelected(adapterView, view, i, l);

                    // The lookup walks the spinner's children for R.id.tv_item_spinner. When no
                    // such view exists, tv stays null and the hint handling is skipped.
                    tv = adapterView.findViewById(R.id.tv_item_spinner);
                    if (i == 0) {
                        if (tv != null) {
                            tv.setText("");
                            tv.setHint("เลือกประเภทรถ");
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

    // Compares ids only and takes the first match. When nothing matches, it selects position 0,
    // the placeholder.
    public void setSelectionSpinner(String carTypeId) {
        int pos = 0;
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getId().equals(carTypeId)) {
                pos = i;
                break;
            }
        }
        spinner.setSelection(pos);
    }

    // Has effect only after a selection event has set tv, and the color is visible only while the
    // hint shows.
    public void setValidate(int color) {
        if (tv != null) {
            tv.setHintTextColor(color);
        }
    }
}
