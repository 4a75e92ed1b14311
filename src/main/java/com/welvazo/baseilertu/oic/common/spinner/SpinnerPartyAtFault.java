/*
 * Fills a Spinner with party-fault options from PartyFaultDB, behind a fixed-text placeholder at
 * position 0. The closed row uses the app's item_spinner layout and the dropdown uses the platform
 * layout. When a listener is set, selections are forwarded. Selecting position 0 clears the row
 * text and shows the placeholder text as a hint, keeping that TextView in tv for setValidate.
 * setSelectionSpinner matches by id or name.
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
import com.welvazo.baseilertu.oic.graph.GraphPartyFault;
import com.welvazo.baseilertu.oic.realm.database.masterdata.PartyFaultDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "unused", "unchecked", "rawtypes"})
public class SpinnerPartyAtFault {

    private Activity activity;
    private Spinner spinner;
    private List<GraphPartyFault> graphPartyFaults = new ArrayList<>();
    private OnItemSelectedListener listener;
    // Null until a selection event occurs with a listener set, so setValidate called before then
    // does nothing.
    TextView tv;

    // No listener is stored here, so the forwarding and placeholder-hint logic never runs for this
    // instance.
    public SpinnerPartyAtFault(FragmentActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
        init();
    }

    public SpinnerPartyAtFault(Activity activity, Spinner spinner, OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
        init();
    }

    private void init() {
        graphPartyFaults = new PartyFaultDB().getPartyFaultList();

        GraphPartyFault partyFault = new GraphPartyFault();
        partyFault.setId("");
        partyFault.setName("คุณเป็นฝ่ายถูกหรือผิด");
        // The placeholder occupies position 0, so each option's spinner position is its database
        // index plus one.
        graphPartyFaults.add(0, partyFault);

        SpinnerAdapter adapter = new SpinnerAdapter(activity, R.layout.item_spinner, graphPartyFaults);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    // The caller's listener runs before the hint is applied, so at that point it
                    // sees the row as the adapter drew it.
                    listener.onItemSelected(adapterView, view, i, l);

                    // Finds the row's TextView among the spinner's children. If none has
                    // R.id.tv_item_spinner, tv is null and the hint step is skipped.
                    tv = adapterView.findViewById(R.id.tv_item_spinner);
                    if (i == 0) {
                        if (tv != null) {
                            tv.setText("");
                            tv.setHint("คุณเป็นฝ่ายถูกหรือผิด");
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

    // Accepts either an id or a display name and keeps the first row that matches either one.
    // Example: rows [placeholder, P id "1", Q id "2"] select position 2 for "2" or for Q's name,
    // and position 0 when nothing matches.
    public void setSelectionSpinner(String pafId) {
        int pos = 0;
        for (int i = 0; i < graphPartyFaults.size(); i++) {
            if (graphPartyFaults.get(i).getId().equals(pafId) || graphPartyFaults.get(i).getName().equals(pafId)) {
                pos = i;
                break;
            }
        }
        spinner.setSelection(pos);
    }

    // Recolors the hint of the TextView from the latest selection event. The color is visible only
    // while that view's text is empty.
    public void setValidate(int color) {
        if (tv != null) {
            tv.setHintTextColor(color);
        }
    }
}
