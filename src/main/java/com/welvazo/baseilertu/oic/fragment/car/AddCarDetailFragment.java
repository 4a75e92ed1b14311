/*
 * First step of adding or editing a car: it collects the plate front and back text, the province,
 * brand, model and type, and checks the input when Next is pressed. A valid form becomes a
 * CarRequest, which is passed with the car's policy to AddCarDetailPartTwoFragment on the back
 * stack. A GraphCar passed as the "car_detail" argument switches to edit mode: the fields are
 * prefilled and that object is updated in place. Spinner callbacks store each choice in a *ToSend
 * field that setCarRequest reads later, and carRequest outlives the view so choices come back when
 * the user returns from step two.
 */
package com.welvazo.baseilertu.oic.fragment.car;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.databinding.FragmentAddCarDetailBinding;
import com.welvazo.baseilertu.oic.common.spinner.SpinnerCarType;
import com.welvazo.baseilertu.oic.common.spinner.searchspinner.SearchSpinner;
import com.welvazo.baseilertu.oic.fragment.BaseFragment;
import com.welvazo.baseilertu.oic.graph.BaseLookupGraph;
import com.welvazo.baseilertu.oic.graph.GraphCar;
import com.welvazo.baseilertu.oic.graph.GraphCarBrand;
import com.welvazo.baseilertu.oic.graph.GraphCarModel;
import com.welvazo.baseilertu.oic.graph.GraphCarType;
import com.welvazo.baseilertu.oic.graph.GraphProvince;
import com.welvazo.baseilertu.oic.request.CarRequest;
import com.welvazo.baseilertu.oic.utils.CheckEmpty;
import com.welvazo.baseilertu.oic.utils.CheckPattern;

public class AddCarDetailFragment extends BaseFragment {

    /**
     * Shared by newInstance until onDestroy clears it, so a fragment is reused only while it is
     * alive.
     */
    static AddCarDetailFragment fragment;
    public static String CAR_REQUEST = "car_request";

    /**
     * Fallback ids sent by setCarRequest when no brand or model has been chosen.
     */
    private static String ID_NO_BRAND = "B0111";
    /**
     * A brand whose name equals this text shows the free-text model field even when the model is
     * not flagged isOther.
     */
    private static String NAME_OTHER = "Etc.";
    private GraphCarType carTypeToSend;
    private static String ID_NO_MODEL = "S1706";
    private static String ID_NO_MODEL_TEST = "S1705";

    private FragmentAddCarDetailBinding binding;
    private GraphCarBrand carBrandToSend;
    private GraphCarModel carModelToSend;
    private GraphProvince provinceToSend;

    CarRequest carRequest;
    SpinnerCarType spinnerCarType;

    int task;
    /**
     * Drawable ids: the normal ones are applied by clearSpinner and the required ones by
     * valiDateSpinner.
     */
    public int colorRequire = R.drawable.bd_bot_red,red = R.color.red_4_0, colorRequirePlate = R.drawable.bd_bot_white_require, colorNormal = R.drawable.bd_bot_gray, colorNormalPlate = R.drawable.bd_bot_white;


    /**
     * isManualChange is set right before the watcher writes to the front plate field itself, so
     * the nested onTextChanged call from that setText returns early and clears it instead of
     * looping.
     */
    boolean isActiveCheckOnTextChanged = false, isManualChange;
    /**
     * Last text seen in each plate field; it is also copied into the plate preview.
     */
    private String textLicenseFront = "", textLicenseBack = "";

    /**
     * Non-null means edit mode; it drives the back button, the prefill and the policy handed to
     * step two.
     */
    GraphCar graphCar;
    Bundle bundle = new Bundle();
    SharedPreferences preferences;

    public AddCarDetailFragment() {
    }

    public static AddCarDetailFragment newInstance() {
        if (fragment == null) {
            fragment = new AddCarDetailFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_car_detail, container, false);
        View view = binding.getRoot();
        binding.tilOther.setVisibility(View.GONE);

        // Spinners, listeners and plate text watchers are set up on every new view, also when the
        // fragment is restored from saved state.
        initInstances();
        init();
        initKeyboardServices(binding.btNextDetail);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (getArguments() != null) {
            // The same "car_detail" key is used by goToCarDetailTwo to hand the CarRequest to the
            // next fragment.
            graphCar = getArguments().getParcelable("car_detail");
        }
    }

    private void initInstances() {
        checkText(binding.iteCarPlate.edtLicensePlateXxx);
        checkText(binding.iteCarPlate.edtLicensePlateXxxx);
    }

    private void init() {
        // In edit mode the back arrow pops this fragment, otherwise it finishes the whole
        // activity.
        binding.itemBar.ivMenuLeft.setOnClickListener((view) -> {
            if (graphCar != null) {
                getFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        });

        // setCarRequest has to run before goToCarDetailTwo, because the next fragment receives the
        // carRequest field that it builds.
        binding.btNextDetail.setOnClickListener((view) -> {
            if (isValidate()) {
                setCarRequest();
                goToCarDetailTwo();
            }
        });

        binding.itemBar.tvTitle.setText(getText(R.string.title_car_detail));
        initSpinner();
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
        // The model spinner starts with an empty brand id until a brand is chosen.
        initSpinnerModel("", "");
        binding.spinnerCarBrand.init(SearchSpinner.TypeSpinner.BRAND);
        binding.spinnerCarBrand.setOnSelectedItem(new SearchSpinner.CallBackSelectedItem() {
            @Override
            public <T extends BaseLookupGraph> void onSelectedItem(T model) {
                carBrandToSend = (GraphCarBrand) model;
                // A new brand drops the chosen model and hides the free-text field, then rebuilds
                // the model spinner for that brand id, which also installs its callback again.
                clearSpinner(binding.spinnerCarBrand, true);
                clearSpinner(binding.spinnerCarModel, true);
                binding.tilOther.setVisibility(View.GONE);
                carModelToSend = null;

                initSpinnerModel(carBrandToSend.id, "");
                binding.tvTitleCarBrand.setVisibility(View.VISIBLE);
            }
        });

        // carRequest exists only after Next has been pressed, so this restores the brand when the
        // view is rebuilt on returning from step two.
        if (carRequest != null) {
            binding.spinnerCarBrand.setSelectionSpinner(carRequest.getCarBrandId());
        }

        binding.iteCarPlate.spinnerProvinceRegis.init(SearchSpinner.TypeSpinner.PROVINCE);
        binding.iteCarPlate.spinnerProvinceRegis.setOnSelectedItem(new SearchSpinner.CallBackSelectedItem() {
            @Override
            public <T extends BaseLookupGraph> void onSelectedItem(T model) {
                provinceToSend = (GraphProvince) model;
                binding.iteCarPlate.tvPreviewLicenseProvince.setText(binding.iteCarPlate.spinnerProvinceRegis.getText());
                binding.iteCarPlate.tvTitleProvince.setVisibility(View.VISIBLE);
            }
        });
        if (carRequest != null) {
            binding.iteCarPlate.spinnerProvinceRegis.setSelectionSpinner(carRequest.getCarRegisProvinceCode());
        }

        // Position 0 is treated as no type: carTypeToSend is cleared and the title is hidden.
        spinnerCarType = new SpinnerCarType(getActivity(), binding.spinnerCarType, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    carTypeToSend = null;
                    binding.tvTitleCarType.setVisibility(View.GONE);
                    clearSpinner(binding.spinnerCarType, true);
                } else {
                    carTypeToSend = (GraphCarType) parent.getItemAtPosition(position);
                    binding.tvTitleCarType.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs last because it calls spinnerCarType, which only exists from the line above.
        initDataForEdit();
    }

    private void initDataForEdit() {
        if (graphCar != null) {
            // In edit mode the province is selected by its name, while the carRequest path selects
            // it by code.
            binding.iteCarPlate.spinnerProvinceRegis.setSelectionSpinner(graphCar.getProvince().getName());
            if (graphCar.getCarType() != null) {
                spinnerCarType.setSelectionSpinner(graphCar.getCarType().getId());
            }
            if (graphCar.getBrand() != null) {
                binding.spinnerCarBrand.setSelectionSpinner(graphCar.getBrand().getId());
            }
            if (graphCar.getModel() != null) {
                // Rebuilds the model spinner with the car's brand id and preselects its model id;
                // carRequest still wins inside initSpinnerModel if it is set.
                initSpinnerModel(graphCar.getBrand().getId(), graphCar.getModel().getId());
            }

            binding.iteCarPlate.edtLicensePlateXxx.setText(graphCar.getRegisFront());
            binding.iteCarPlate.edtLicensePlateXxxx.setText(graphCar.getRegisBack());

            // isOther is a Boolean that may be null, and null counts as false.
            if (graphCar.getModel() != null && graphCar.getModel().isOther != null && graphCar.getModel().isOther) {
                binding.tilOther.setVisibility(View.VISIBLE);
                binding.tilOther.setError(null);
                binding.etOther.setText(CheckEmpty.stringNotNull(graphCar.getCarModelOtherDesc()));
            } else {
                binding.tilOther.setVisibility(View.GONE);
                binding.tilOther.setError(null);
                binding.etOther.setText("");
            }
        }
    }

    private void initSpinnerModel(String id, String idModel) {
        //extend แสดงแบบ SpinnerSearch ต้อง init ใหม่
        binding.spinnerCarModel.init(SearchSpinner.TypeSpinner.MODEL, id);
        binding.spinnerCarModel.setOnSelectedItem(new SearchSpinner.CallBackSelectedItem() {
            @Override
            public <T extends BaseLookupGraph> void onSelectedItem(T model) {
                carModelToSend = (GraphCarModel) model;
                clearSpinner(binding.spinnerCarModel, true);
                binding.tvTitleCarModel.setVisibility(View.VISIBLE);
                binding.etOther.setText("");

                if (carModelToSend.isOther != null && carModelToSend.isOther) {
                    binding.tilOther.setVisibility(View.VISIBLE);
                } else if (carBrandToSend.name.equals(NAME_OTHER)) {
                    binding.tilOther.setVisibility(View.VISIBLE);
                } else {
                    binding.tilOther.setVisibility(View.GONE);
                }
            }
        });
        // A saved carRequest takes priority over idModel, and an empty idModel selects nothing.
        if (carRequest != null) {
            binding.spinnerCarModel.setSelectionSpinner(carRequest.getCarModelId());
        } else if (CheckEmpty.isStringNotNull(idModel)) {
            binding.spinnerCarModel.setSelectionSpinner(idModel);
        }
    }

    /**
     * Both background helpers act only on API 21 and up; on older versions the spinner keeps its
     * background. true picks the gray bottom style, false the white plate style.
     */
    public void clearSpinner(View spinner, Boolean isBackgroundNoraml) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isBackgroundNoraml) {
                spinner.setBackground(getContext().getDrawable(colorNormal));
            } else {
                spinner.setBackground(getContext().getDrawable(colorNormalPlate));
            }
        }
    }

    /**
     * true picks the red required style, false the required plate style.
     */
    public void valiDateSpinner(View spinner, Boolean isBackgroundRequire) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isBackgroundRequire) {
                spinner.setBackground(getContext().getDrawable(colorRequire));
            } else {
                spinner.setBackground(getContext().getDrawable(colorRequirePlate));
            }
        }
    }

    /**
     * One watcher is added to each plate field, and the field is told apart by reference.
     */
    private void checkText(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int i, int i1, int i2) {
                // Front field: a non-empty text must consist only of Latin letters, digits and
                // characters U+0E01 to U+0E2E, so "AB12" passes and "AB-" fails the check.
                if (et == binding.iteCarPlate.edtLicensePlateXxx) {
                    if (isManualChange) {
                        isManualChange = false;
                        return;
                    }

                    textLicenseFront = s.toString();

                    if (!textLicenseFront.isEmpty() && !CheckPattern.validate("[a-zA-Z\u0E01-\u0E2E0-9]+", textLicenseFront)) {
                        binding.iteCarPlate.edtLicensePlateXxx.setText(textLicenseFront.substring(0, textLicenseFront.length() - 1));
                        binding.iteCarPlate.edtLicensePlateXxx.setSelection(textLicenseFront.length());
                    }

                    isManualChange = true;
                    binding.iteCarPlate.edtLicensePlateXxx.setText(textLicenseFront);
                    binding.iteCarPlate.edtLicensePlateXxx.setSelection(textLicenseFront.length());

                    // Copies the front text into the live plate preview.
                    binding.iteCarPlate.tvPreviewLicensePlateFront.setText(textLicenseFront);
                    if (isActiveCheckOnTextChanged) validateEdtLicensXXX();
                } else if (et == binding.iteCarPlate.edtLicensePlateXxxx) {
                    // The back field is read straight from the EditText with no pattern check.
                    textLicenseBack = binding.iteCarPlate.edtLicensePlateXxxx.getText().toString();
                    binding.iteCarPlate.tvPreviewLicensePlateBack.setText(textLicenseBack);
                    if (isActiveCheckOnTextChanged) validateEdtLicensXXXX();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Clears both errors, then reports the front field first; validateEdtLicensXXXX below checks
     * the same two fields in the opposite order, so the field being typed in is the one flagged.
     */
    private boolean validateEdtLicensXXX() {
        binding.iteCarPlate.tilCarFront.setError(null);
        binding.iteCarPlate.tilCarBack.setError(null);

        if (binding.iteCarPlate.edtLicensePlateXxx.getText().toString().equals("")) {
            binding.iteCarPlate.tilCarFront.setError(getString(R.string.msg_error_car_front));
            binding.iteCarPlate.edtLicensePlateXxx.requestFocus();
            return false;
        } else if (binding.iteCarPlate.edtLicensePlateXxxx.getText().toString().equals("")) {
            binding.iteCarPlate.tilCarBack.setError(getString(R.string.msg_error_car_back));
            binding.iteCarPlate.edtLicensePlateXxxx.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateEdtLicensXXXX() {
        binding.iteCarPlate.tilCarFront.setError(null);
        binding.iteCarPlate.tilCarBack.setError(null);

        if (binding.iteCarPlate.edtLicensePlateXxxx.getText().toString().equals("")) {
            binding.iteCarPlate.tilCarBack.setError(getString(R.string.msg_error_car_back));
            binding.iteCarPlate.edtLicensePlateXxxx.requestFocus();
            return false;
        } else if (binding.iteCarPlate.edtLicensePlateXxx.getText().toString().equals("")) {
            binding.iteCarPlate.tilCarFront.setError(getString(R.string.msg_error_car_front));
            binding.iteCarPlate.edtLicensePlateXxx.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * This local bundle is separate from the bundle field.
     */
    public void goToCarDetailTwo() {
        Bundle bundle = new Bundle();
        if (graphCar != null) {
            // The policy is passed only in edit mode.
            bundle.putParcelable("car_policy", graphCar.getPolicy());
        }
        bundle.putParcelable("car_detail", carRequest);
        AddCarDetailPartTwoFragment fragmentTo = new AddCarDetailPartTwoFragment();
        fragmentTo.setArguments(bundle);
        // The step is added to the back stack, so Back returns here and onCreateView rebuilds the
        // view from the kept fields.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.form_right, R.anim.to_left, R.anim.form_left, R.anim.to_right)
                .replace(R.id.main_layout, fragmentTo).addToBackStack(null).commit();
    }

    //    validate หน้า function
    public boolean isValidate() {
        // Errors and spinner backgrounds are reset, then the checks stop at the first failure:
        // front text, back text, province, and the other description. Brand, type and model are
        // not required because setCarRequest substitutes fallback ids.
        binding.iteCarPlate.tilCarFront.setError(null);
        binding.iteCarPlate.tilCarBack.setError(null);

        // ทำการ set สี spinner ของ cus_view
        clearSpinner(binding.iteCarPlate.spinnerProvinceRegis, false);
        clearSpinner(binding.spinnerCarBrand, true);
        clearSpinner(binding.spinnerCarType, true);
        clearSpinner(binding.spinnerCarModel, true);

        if (binding.iteCarPlate.edtLicensePlateXxx.getText().toString().equals("")) {
            binding.iteCarPlate.tilCarFront.setError(getString(R.string.msg_error_car_front));
            binding.iteCarPlate.edtLicensePlateXxx.requestFocus();
            return false;
        } else if (binding.iteCarPlate.edtLicensePlateXxxx.getText().toString().equals("")) {
            binding.iteCarPlate.tilCarBack.setError(getString(R.string.msg_error_car_back));
            binding.iteCarPlate.edtLicensePlateXxxx.requestFocus();
            return false;
        } else if (binding.iteCarPlate.spinnerProvinceRegis.getText().toString().equals("")) {
            valiDateSpinner(binding.iteCarPlate.spinnerProvinceRegis, false);
            binding.iteCarPlate.spinnerProvinceRegis.setTitleHintValidate(getString(R.string.txt_car_regis));
            return false;
        } else if (carModelToSend != null && carModelToSend.isOther != null && carModelToSend.isOther && binding.etOther.getText().toString().equals("")) {
            binding.tilOther.setError(getString(R.string.msg_error_car_other));
            binding.etOther.requestFocus();
            return false;
        }

        return true;
    }

    public CarRequest setCarRequest() {
        // The type id comes from the spinner's current item rather than carTypeToSend, and a null
        // id is sent as "0".
        String carTypeId = ((GraphCarType) binding.spinnerCarType.getSelectedItem()).getId();
        carRequest = new CarRequest();

        // In edit mode the GraphCar is overwritten with the current choices, and a missing choice
        // sets that part to null.
        if (graphCar != null) {
            if (carBrandToSend != null) {
                graphCar.setBrand(carBrandToSend);
            } else {
                graphCar.setBrand(null);
            }
            if (carTypeToSend != null) {
                graphCar.setCarType(carTypeToSend);
            } else {
                graphCar.setCarType(null);
            }
            if (carModelToSend != null) {
                graphCar.setModel(carModelToSend);
            } else {
                graphCar.setModel(null);
            }
            graphCar.setCarModelOtherDesc(CheckEmpty.stringNotNull(binding.etOther.getText().toString()));
        }

        // The account id is read from default preferences, and an empty string is used if it is
        // absent.
        carRequest.setAccId(preferences.getString("pref_acc_id", ""));
        if (graphCar != null) {
            carRequest.setCarId(graphCar.getCarId());
        }
        carRequest.setCarRegisFont(binding.iteCarPlate.edtLicensePlateXxx.getText().toString());
        carRequest.setCarRegisBack(binding.iteCarPlate.edtLicensePlateXxxx.getText().toString());
        // provinceToSend is set only by the province spinner callback.
        carRequest.setCarRegisProvinceCode(provinceToSend.id);
        if (carBrandToSend != null) {
            carRequest.setCarBrandId(carBrandToSend.id);
        } else {
            // For example, with no brand chosen the request carries "B0111", and with no model it
            // carries ID_NO_MODEL.
            carRequest.setCarBrandId(ID_NO_BRAND);
        }
        if (carModelToSend != null) {
            carRequest.setCarModelId(carModelToSend.id);
        } else {
            carRequest.setCarModelId(ID_NO_MODEL);
        }
        // etOther is emptied whenever a model is picked, so this holds only text typed after the
        // last model choice.
        carRequest.setCarModelOther(CheckEmpty.stringNotNull(binding.etOther.getText().toString()));
        if (carTypeId != null) {
            carRequest.setCarTypeId(carTypeId);
        } else {
            carRequest.setCarTypeId("0");
        }

        return carRequest;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static instance makes the next newInstance create a fresh fragment.
        fragment = null;
    }
}
