/*
 * Fills a Spinner with car brands from CarBrandDB and puts a placeholder row at position 0,
 * labelled with the optional title. Each constructor calls init, so the list, adapter and listener
 * are in place when construction returns. Selection events reach the caller's listener only if one
 * was given, and setSelectionSpinner later maps a brand id back to its row.
 */
package com.welvazo.baseilertu.oic.common.spinner;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import com.welvazo.baseilertu.oic.adapter.SpinnerAdapter;
import com.welvazo.baseilertu.oic.graph.GraphCarBrand;
import com.welvazo.baseilertu.oic.realm.database.masterdata.CarBrandDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public class SpinnerCarBrand {

    private Activity activity;
    private Spinner spinner;
    private List<GraphCarBrand> brands = new ArrayList<>();
    private OnItemSelectedListener listener;
    private String title;

    public SpinnerCarBrand(Activity activity, Spinner spinner, OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
        init();
    }

    public SpinnerCarBrand(Activity activity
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
        // The returned list is kept and then changed by add, so it must accept insertion at index
        // 0.
        brands = new CarBrandDB().getCarBrandList();

        GraphCarBrand brandVO = new GraphCarBrand();
        brandVO.setId("");
        // With the three-argument constructor, title stays null, so the placeholder label is empty
        // text.
        brandVO.setName(title != null ? title : "");

        // Inserting at index 0 shifts every brand down by one. A brand at index 1 in the database
        // list appears at spinner position 2, and the listener receives that shifted position.
        brands.add(0, brandVO);

        SpinnerAdapter adapter = new SpinnerAdapter(activity, android.R.layout.simple_spinner_item, brands);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The wrapper forwards both callbacks only when a listener was supplied. Without one,
        // selection changes go unreported.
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

    // Scans for the first row whose id equals brandId and falls back to 0, the placeholder, when
    // none matches. For example, with rows [placeholder, A, B], B's id gives position 2 and an
    // unknown id gives 0.
    public void setSelectionSpinner(String brandId) {
        int pos = 0;
        for (int i = 0; i < brands.size(); i++) {
            if (brands.get(i).getId().equals(brandId)) {
                pos = i;
                break;
            }
        }
        spinner.setSelection(pos);
    }
}
