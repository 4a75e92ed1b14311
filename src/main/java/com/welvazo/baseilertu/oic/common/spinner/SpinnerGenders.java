/*
 * Holds a Spinner, an optional listener and a list of GraphGender entries, and moves the spinner's
 * selection to a gender given by its id or name. The constructor only stores its arguments. It
 * attaches no adapter and no listener to the spinner.
 */
package com.welvazo.baseilertu.oic.common.spinner;

import android.app.Activity;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;

import com.welvazo.baseilertu.oic.graph.GraphGender;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"FieldCanBeLocal", "unused", "unchecked", "rawtypes"})
public class SpinnerGenders {

    private Activity activity;
    private Spinner spinner;
    private OnItemSelectedListener listener;
    private List<GraphGender> graphGenderList = new ArrayList<>();

    public SpinnerGenders(Activity activity, Spinner spinner, OnItemSelectedListener listener) {
        this.activity = activity;
        this.spinner = spinner;
        this.listener = listener;
    }

    // Takes the first entry whose id or name equals genderId, or 0 when none matches. List indices
    // are used directly as spinner positions, so the spinner's adapter must hold the same entries
    // in the same order.
    public void setSelectionSpinner(String genderId) {
        int pos = 0;
        for (int i = 0; i < graphGenderList.size(); i++) {
            if (graphGenderList.get(i).getId().equals(genderId) || graphGenderList.get(i).getName().equals(genderId)) {
                pos = i;
                break;
            }
        }
        spinner.setSelection(pos);
    }
}
