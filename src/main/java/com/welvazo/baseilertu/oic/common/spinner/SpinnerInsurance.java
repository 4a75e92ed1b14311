/*
 * Fills a Spinner with insurance companies from InsuranceDB, with a placeholder row at position 0
 * labelled by the optional title. Each of the three constructors stores its fields and then calls
 * init. init loads the list, inserts the placeholder, attaches the adapter and installs a listener
 * that forwards events. setSelectionSpinner maps a company id back to a row position.
 */
package com.welvazo.baseilertu.oic.common.spinner;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import com.welvazo.baseilertu.oic.adapter.SpinnerAdapter;
import com.welvazo.baseilertu.oic.graph.GraphInsuranceCompany;
import com.welvazo.baseilertu.oic.realm.database.masterdata.InsuranceDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public class SpinnerInsurance {

    private Activity activity;
    private Spinner spinner;
    private List<GraphInsuranceCompany> companies = new ArrayList<>();
    private OnItemSelectedListener listener;
    private String title;

    // No listener and no title, so selections are silent and the placeholder label is empty.
    public SpinnerInsurance(Activity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
        init();
    }

    public SpinnerInsurance(Activity activity, Spinner spinner, OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
        init();
    }

    public SpinnerInsurance(Activity activity
            , Spinner spinner
            , String title
            , OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
        this.title = title;
        init();
    }

    private void init() {
        // The returned list is modified by add below, so it must be mutable.
        companies = new InsuranceDB().getInsuranceCompanyList();

        GraphInsuranceCompany companyVO = new GraphInsuranceCompany();
        companyVO.setId("");
        companyVO.setName(title != null ? title : "");

        // Companies shift one position down. A company at index 2 in the database list appears at
        // spinner position 3, and listeners receive that shifted index.
        companies.add(0, companyVO);

        SpinnerAdapter adapter = new SpinnerAdapter(activity, android.R.layout.simple_spinner_item, companies);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Forwards to the caller's listener only when one was supplied.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onItemSelected(adapterView, view, i, l);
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

    // Id-only linear scan where the first match wins. When no match is found, the spinner shows
    // position 0, the placeholder. Example: rows [placeholder, C1, C2] with C1's id select
    // position 1.
    public void setSelectionSpinner(String companyId) {
        int pos = 0;
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).getId().equals(companyId)) {
                pos = i;
                break;
            }
        }
        spinner.setSelection(pos);
    }
}
