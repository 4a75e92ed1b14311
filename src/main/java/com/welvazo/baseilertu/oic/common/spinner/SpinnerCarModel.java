/*
 * Fills a Spinner with the car models that CarModelDB returns for a single brandId, with a
 * placeholder row at position 0 labelled by the optional title. The constructors set different
 * subsets of fields before calling init. The brand filter is therefore fixed for the life of the
 * instance, and no member reloads the list, so showing another brand's models means building a new
 * instance. Selections go to the caller's listener if one is set, and setSelectionSpinner maps a
 * model id back to a row.
 */
package com.welvazo.baseilertu.oic.common.spinner;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import com.welvazo.baseilertu.oic.adapter.SpinnerAdapter;
import com.welvazo.baseilertu.oic.graph.GraphCarModel;
import com.welvazo.baseilertu.oic.realm.database.masterdata.CarModelDB;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "unchecked", "rawtypes"})
public class SpinnerCarModel {

    private Activity activity;
    private Spinner spinner;
    private String brandId;
    private List<GraphCarModel> models = new ArrayList<>();
    private OnItemSelectedListener listener;
    private String title;

    // This constructor leaves listener and title null. Selections are not reported and the
    // placeholder label is empty.
    public SpinnerCarModel(Activity activity, Spinner spinner, String brandId) {
        this.activity = activity;
        this.spinner = spinner;
        this.brandId = brandId;
        init();
    }

    public SpinnerCarModel(Activity activity, Spinner spinner, String brandId, OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.brandId = brandId;
        this.listener = listener;
        init();
    }

    public SpinnerCarModel(Activity activity
            , Spinner spinner
            , String title
            , String brandId
            , OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.brandId = brandId;
        this.listener = listener;
        this.title = title;
        init();
    }

    private void init() {
        // The list CarModelDB returns is modified in place below, so it must support add at index
        // 0.
        models = new CarModelDB().getCarModelList(brandId);

        GraphCarModel modelVO = new GraphCarModel();
        modelVO.setId("");
        modelVO.setName(title != null ? title : "");

        // Every model moves one position down. A model at index 0 of the database list shows at
        // spinner position 1, which is the position the listener receives.
        models.add(0, modelVO);

        SpinnerAdapter adapter = new SpinnerAdapter(activity, android.R.layout.simple_spinner_item, models);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Both callbacks are passed on only when listener is non-null, so the three-argument
        // constructor yields a spinner that reports nothing.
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

    // Linear scan on id only. The first match wins, and pos stays 0, the placeholder, when no row
    // matches. Example: rows [placeholder, M1, M2] with modelId equal to M2's id select position
    // 2.
    public void setSelectionSpinner(String modelId) {
        int pos = 0;
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId().equals(modelId)) {
                pos = i;
                break;
            }
        }
        spinner.setSelection(pos);
    }
}
