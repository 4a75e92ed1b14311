/*
 * Second step of the add or edit car flow: it collects the insurer, policy type, policy code and
 * start and end dates, then saves them. onCreate reads the "car_policy" and "car_detail" parcels
 * from the arguments. onCreateView inflates the binding, then runs init (toolbar, spinners, date
 * fields and edit prefill) and then initInstances (the save button). On save, isValidate checks
 * the form, buildPolicy turns the fields into a GraphPolicy, and that policy is attached to the
 * CarRequest and handed to AddCarActivity.saveCar. newInstance hands out one shared instance held
 * in a static field, and onDestroy clears that field.
 */
package com.welvazo.baseilertu.oic.fragment.car;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.databinding.FragmentCarDetailPartTwoBinding;
import com.welvazo.baseilertu.oic.activity.AddCarActivity;
import com.welvazo.baseilertu.oic.common.spinner.SpinnerCarPolicyType;
import com.welvazo.baseilertu.oic.common.spinner.searchspinner.SearchSpinner;
import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;
import com.welvazo.baseilertu.oic.graph.GraphCarPolicyType;
import com.welvazo.baseilertu.oic.graph.GraphInsuranceCompany;
import com.welvazo.baseilertu.oic.graph.GraphPolicy;
import com.welvazo.baseilertu.oic.request.CarRequest;
import com.welvazo.baseilertu.oic.utils.CheckEmpty;
import com.welvazo.baseilertu.oic.utils.DateUtils;
import com.welvazo.baseilertu.oic.view.DatePickerDialogClass;

public class AddCarDetailPartTwoFragment extends Fragment {

    /**
     * Copied in onCreate from the shared instance that newInstance returns.
     */
    int task;
    /**
     * The single instance that newInstance returns; onDestroy resets it to null so the next call
     * builds a new fragment.
     */
    static AddCarDetailPartTwoFragment fragment;
    private FragmentCarDetailPartTwoBinding binding;
    /**
     * Drawable used by valiDateSpinner to mark an empty required spinner; colorNormal is the
     * background that clearSpinner restores.
     */
    public int colorRequire = R.drawable.bd_bot_red;
    public int colorNormal = R.drawable.bd_bot_gray;
    /**
     * Comes from the "car_detail" argument and receives the built policy on save; it stays null
     * when no arguments were set.
     */
    CarRequest carRequest;
    /**
     * Prefill source read from the "car_policy" argument; buildPolicy later replaces it with a
     * fresh object.
     */
    GraphPolicy graphPolicy;
    /**
     * Set only when the user picks an item in the insurer search spinner; buildPolicy reads its
     * id.
     */
    GraphInsuranceCompany insuranceCompanytoSend;
    GraphCarPolicyType carPolicyTypeToSend;
    SpinnerCarPolicyType spinnerCarPolicyType;
    /**
     * One listener serves both date fields; the clicked view v decides the picker limits and which
     * field receives the result.
     */
    View.OnClickListener dateClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerDialogClass datePicker = new DatePickerDialogClass();
            Bundle bundle = new Bundle();
            // The start date is capped at today and the end date starts no earlier than today; the
            // field's current text goes in as the picker's default value.
            if (v.equals(binding.edtStartPolicyDate)) {
                bundle.putBoolean(DatePickerDialogClass.IS_MAX_CURRENT, true);
                bundle.putString(DatePickerDialogClass.DEFAULT_VALUE, binding.edtStartPolicyDate.getText().toString());
            } else if (v.equals(binding.edtEndPolicyDate)) {
                bundle.putBoolean(DatePickerDialogClass.IS_MIN_CURRENT, true);
                bundle.putString(DatePickerDialogClass.DEFAULT_VALUE, binding.edtEndPolicyDate.getText().toString());
            }
            // Arguments are attached before show so the dialog can read its limits and default.
            datePicker.setArguments(bundle);
            datePicker.show(getFragmentManager(), "Date Picker Dialog");
            // The callback writes the formatted date back into whichever field opened the picker;
            // the == checks work because v is that same view object.
            datePicker.setOnDateSetListener(new DatePickerDialogClass.OnDateSetListener() {
                @Override
                public void onDateSet(int year, int month, int dayOfMonth, String date) {
                    if (v == binding.edtEndPolicyDate) {
                        binding.edtEndPolicyDate.setText(date);
                    } else if (v == binding.edtStartPolicyDate) {
                        binding.edtStartPolicyDate.setText(date);
                    }
                }
            });
        }
    };

    /**
     * Repeated calls return the same object until onDestroy, so state set on it carries over
     * between uses.
     */
    public static AddCarDetailPartTwoFragment newInstance() {
        if (fragment == null) {
            fragment = new AddCarDetailPartTwoFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before init and initInstances run, because both reach views
        // through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_car_detail_part_two, container, false);
        View view = binding.getRoot();

        init();
        initInstances();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        task = AddCarDetailPartTwoFragment.newInstance().task;

        // Without arguments both graphPolicy and carRequest stay null, and initDataForEdit skips
        // the prefill.
        if (getArguments() != null) {
            graphPolicy = getArguments().getParcelable("car_policy");
            carRequest = getArguments().getParcelable("car_detail");
        }

    }

    private void initInstances() {
        binding.btSaveCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving goes ahead only after validation passes; buildPolicy then replaces
                // graphPolicy and the result is set on carRequest.
                if (isValidate()) {
                    carRequest.setPolicy(buildPolicy());
                    ((AddCarActivity) getActivity()).saveCar(carRequest);
                }
            }
        });
    }

    private void init() {
        binding.itemBar.tvTitle.setText(getText(R.string.title_car_policy));
        binding.itemBar.ivMenuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        initSpinner();
        binding.edtEndPolicyDate.setOnClickListener(dateClickedListener);
        binding.edtStartPolicyDate.setOnClickListener(dateClickedListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initSpinner() {
        binding.spinnerCarPolicy.setTitleHint("เลือกประกันภัยรถ");
        binding.spinnerCarPolicy.init(SearchSpinner.TypeSpinner.INSURANCE);
        binding.spinnerCarPolicy.setOnSelectedItem(new SearchSpinner.CallBackSelectedItem() {
            @Override
            public <T extends BaseLookupGraph> void onSelectedItem(T data) {
                // Keeps the chosen insurer, resets any red mark left by a failed validation and
                // shows the label above the spinner.
                insuranceCompanytoSend = (GraphInsuranceCompany) data;
                clearSpinner(binding.spinnerCarPolicy);
                binding.tvTitlePolicy.setVisibility(View.VISIBLE);
            }
        });

        // spinnerCarPolicyType must be built before initDataForEdit runs, because that method calls its
        // setSelectionSpinner.
        spinnerCarPolicyType = new SpinnerCarPolicyType(getActivity(), binding.spinnerCarPolicyType, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                binding.tvTitlePolicyType.setVisibility(View.VISIBLE);
                // Position 0 counts as no selection, so it hides the label and resets the
                // background; choosing position 2 shows the label, and going back to 0 hides it
                // again.
                if (position == 0) {
                    binding.tvTitlePolicyType.setVisibility(View.GONE);
                    clearSpinner(binding.spinnerCarPolicyType);
                } else {
                    binding.tvTitlePolicyType.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Runs last, after both spinners exist, so the edit prefill can select items in them.
        initDataForEdit();
    }

    private void initDataForEdit() {
        if (graphPolicy != null) {
            // The insurer and policy type are selected by id, and the text fields take the stored
            // strings, with null turned into text by CheckEmpty.stringNotNull.
            binding.spinnerCarPolicy.setSelectionSpinner(graphPolicy.getInsId());
            if (graphPolicy.getCarPolicyType() != null)
                spinnerCarPolicyType.setSelectionSpinner(CheckEmpty.stringNotNull(graphPolicy.getCarPolicyType().getId()));
            binding.etPolicy.setText(CheckEmpty.stringNotNull(graphPolicy.getCode()));
            binding.edtStartPolicyDate.setText(CheckEmpty.stringNotNull(graphPolicy.getStartDate()));
            binding.edtEndPolicyDate.setText(CheckEmpty.stringNotNull(graphPolicy.getEndDate()));
        }
    }

    /**
     * Errors and backgrounds are cleared first so marks from an earlier attempt do not linger;
     * only an empty insurer spinner fails, which paints it red, sets its hint and returns false.
     */
    public Boolean isValidate() {
        binding.tilPolicy.setError(null);
        binding.tilPolicyEnd.setError(null);
        binding.tilPolicyStart.setError(null);

        clearSpinner(binding.spinnerCarPolicy);
        clearSpinner(binding.spinnerCarPolicyType);

        if (binding.spinnerCarPolicy.getText().toString().equals("")) {
            valiDateSpinner(binding.spinnerCarPolicy);
            binding.spinnerCarPolicy.setTitleHintValidate(getString(R.string.txt_car_policy));
            return false;
        }
        return true;
    }

    /**
     * The policy type id comes from the spinner's selected item cast to GraphCarPolicyType, the
     * insurer id from insuranceCompanytoSend, and both date strings pass through
     * DateUtils.parseDate.
     */
    public GraphPolicy buildPolicy() {
        String id = ((GraphCarPolicyType) (binding.spinnerCarPolicyType.getSelectedItem())).getId();

        graphPolicy = new GraphPolicy();
        graphPolicy.setInsId(insuranceCompanytoSend.id);
        graphPolicy.setPolicyTypeId(CheckEmpty.stringNotNull(id));
        if (binding.etPolicy != null)
            graphPolicy.setCode(binding.etPolicy.getText().toString());
        if (binding.edtStartPolicyDate != null)
            graphPolicy.setStartDate(DateUtils.parseDate(binding.edtStartPolicyDate.getText().toString()));
        if (binding.edtEndPolicyDate != null)
            graphPolicy.setEndDate(DateUtils.parseDate(binding.edtEndPolicyDate.getText().toString()));

        return graphPolicy;
    }

    public void clearSpinner(View v) {
        // Context.getDrawable(int) exists from API 21, so on older devices the background is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setBackground(getContext().getDrawable(colorNormal));
        }
    }

    public void valiDateSpinner(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setBackground(getContext().getDrawable(colorRequire));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field makes newInstance build a new fragment next time.
        fragment = null;
    }
}
