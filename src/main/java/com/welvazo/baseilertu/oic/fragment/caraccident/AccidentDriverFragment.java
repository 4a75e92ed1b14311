/*
 * Driver-information step of the accident report: it collects the driver's name, surname, phone
 * and at-fault party for the car given by id, then asks the view model for a token and moves to
 * the photo step. onCreate reads the car id and builds AccidentDriverInfoViewModel with the
 * accident model, this fragment as listener and the "pref_ilu" preferences, then starts loading
 * the car detail. The brand and insurance images are drawn when the view is built and again
 * whenever observebleCarInfo changes. Validation failures arrive through onInValid as one of the
 * DRIVER_* keys, and resetView clears all three field errors.
 */
package com.welvazo.baseilertu.oic.fragment.caraccident;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentDriverInfoBinding;
import com.welvazo.baseilertu.oic.activity.CarAcidentActivity;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.spinner.SpinnerPartyAtFault;
import com.welvazo.baseilertu.oic.fragment.BaseFragment;
import com.welvazo.baseilertu.oic.graph.GraphCar;
import com.welvazo.baseilertu.oic.graph.GraphPartyFault;
import com.welvazo.baseilertu.oic.interfaces.ViewNotifyListener;
import com.welvazo.baseilertu.oic.model.AccountModel;
import com.welvazo.baseilertu.oic.model.CarAccidentModel;
import com.welvazo.baseilertu.oic.model.CarModel;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;
import com.welvazo.baseilertu.oic.viewModel.AccidentDriverInfoViewModel;

public class AccidentDriverFragment extends BaseFragment implements ViewNotifyListener {

    /**
     * These string values are the keys that onInValid matches against.
     */
    public static final String DRIVER_NAME = "DRIVER_NAME";
    public static final String DRIVER_LAST_NAME = "LAST_NAME";
    public static final String DRIVER_TELL = "TELL";
    public static final String DRIVER_FAULT = "FAULT";

    FragmentCarAccidentDriverInfoBinding binding;
    AccidentDriverInfoViewModel viewModel;
    GraphCar carInfo;
    long carId;
    SpinnerPartyAtFault spinnerPartyAtFault;
    private SharedPreferences preferences;
    private Observable.OnPropertyChangedCallback carInfoCallback;

    /**
     * onCreate reads the id back under "car_id", using 0 when the key is missing.
     */
    public static AccidentDriverFragment newInstance(@NonNull long carId) {
        AccidentDriverFragment fragment = new AccidentDriverFragment();
        Bundle args = new Bundle();
        args.putLong("car_id", carId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_car_accident_driver_info, container, false);

        // The view model already exists here because onCreate runs before onCreateView.
        binding.setViewmodel(viewModel);
        View view = binding.getRoot();

        init();
        getActivity().setTitle(getString(R.string.txt_title_driver));

        binding.btnNext.setOnClickListener(it -> {
            viewModel.requestToken();
        });

        initKeyboardServices(binding.btnNext);

        return view;
    }

    private void init() {
        // The paths may not be loaded yet; the observebleCarInfo callback redraws both images once
        // the car info changes.
        ImageUtils.displayImageOic(getContext(), binding.ivRight, viewModel.carBrandPathImage);
        ImageUtils.displayImageOic(getContext(), binding.ivBot, viewModel.insurancePathImage);

        spinnerPartyAtFault = new SpinnerPartyAtFault(getActivity(), binding.spinnerPartyFault, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no choice: the title is hidden and the fault id becomes
                // "0". For example, choosing position 2 stores the id of that GraphPartyFault
                // entry.
                if (position != 0) {
                    binding.tvTitleFault.setVisibility(View.VISIBLE);
                    String faultId = ((GraphPartyFault) binding.spinnerPartyFault.getSelectedItem()).getId();
                    viewModel.driverFaultId.set(faultId);
                } else {
                    binding.tvTitleFault.setVisibility(View.GONE);
                    viewModel.driverFaultId.set("0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carId = getArguments().getLong("car_id", 0);
        // The private "pref_ilu" preferences are passed to the view model through the factory.
        preferences = getContext().getSharedPreferences("pref_ilu", Context.MODE_PRIVATE);
        AccidentDriverInfoViewModel.ViewModelFactory factory =
                new AccidentDriverInfoViewModel.ViewModelFactory(carId, new CarAccidentModel(getContext()), this, preferences);
        customProgressDialog = new CustomProgressDialog(getContext());
        viewModel = ViewModelProviders.of(this, factory)
                .get(AccidentDriverInfoViewModel.class);
        viewModel.setListener(this);
        // The car detail is requested once per fragment creation, before any view exists.
        viewModel.getCarDetail(new CarModel(getContext()), new AccountModel(getContext()));
        subscribeToModel();
    }

    /**
     * The callback is removed in onDestroy; a recreated fragment adds its own.
     */
    private void subscribeToModel() {
        viewModel.observebleCarInfo.addOnPropertyChangedCallback(carInfoCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ImageUtils.displayImageOic(getContext(), binding.ivRight, viewModel.carBrandPathImage);
                ImageUtils.displayImageOic(getContext(), binding.ivBot, viewModel.insurancePathImage);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The view model can outlive this fragment, so leaving the callback attached would keep
        // this instance and its binding reachable.
        viewModel.observebleCarInfo.removeOnPropertyChangedCallback(carInfoCallback);
        super.onDestroy();
    }

    /**
     * The photo step receives car info built by the view model from its current state.
     */
    private void navigateToNext() {
        ((CarAcidentActivity) getActivity()).showFragment(
                AccidentPhotoFragment.newInstance(viewModel.generateGrapCarInfo()));
    }

    @Override
    public void onShowProgress() {
        customProgressDialog.show();
    }

    @Override
    public void onHideProgress() {
        customProgressDialog.dismiss();
    }

    @Override
    public void onRequestFail(ClaimDiMessage message) {
        // The progress dialog is hidden before the failure is handled.
        onHideProgress();
        showDialogFail(message);
    }

    @Override
    public void onRequestSuccess() {
        // Reached after requestToken succeeds, and moves on to the photo step.
        onHideProgress();
        navigateToNext();
    }

    @Override
    public void onInValid(String fieldName) {
        // Each call marks one field. DRIVER_FAULT and any unknown key have no case here, so they
        // change nothing.
        switch (fieldName) {
            case DRIVER_NAME:
                binding.tlDriverName.setError(getText(R.string.msg_driver_name));
                break;
            case DRIVER_LAST_NAME:
                binding.tlLastName.setError(getText(R.string.msg_driver_last_name));
                break;
            case DRIVER_TELL:
                binding.tlDriverTell.setError(getText(R.string.msg_driver_tell));
                break;
        }
    }

    @Override
    public void resetView() {
        binding.tlDriverName.setError(null);
        binding.tlDriverTell.setError(null);
        binding.tlLastName.setError(null);
    }

    private void showDialogFail(ClaimDiMessage message) {

    }

}
