/*
 * Final confirmation step for the other party's car in the accident flow, where the user either
 * confirms the match or cancels the report. The car info and a flag arrive through arguments, and
 * onCreate builds AccidentCarPartyConfirmViewModel from a shared confirm dialog, the accident
 * model and this fragment as listener. Confirm taps are debounced and start matching in the view
 * model. The view model reports back through the listener methods, which drive the progress
 * dialog, move on to AccidentSendingFragment with the task id after success, or finish the
 * activity after a cancel.
 */
package com.welvazo.baseilertu.oic.fragment.caraccident;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProviders;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentCarPartyConfirmBinding;
import com.welvazo.baseilertu.oic.activity.CarAcidentActivity;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.entity.CarInfo;
import com.welvazo.baseilertu.oic.fragment.BaseFragment;
import com.welvazo.baseilertu.oic.interfaces.ConfirmCarPartyListener;
import com.welvazo.baseilertu.oic.model.CarAccidentModel;
import com.welvazo.baseilertu.oic.view.CreateDialog;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;
import com.welvazo.baseilertu.oic.view.DialogConfirmCustom;
import com.welvazo.baseilertu.oic.viewModel.AccidentCarPartyConfirmViewModel;

/**
 * As ConfirmCarPartyListener, this fragment receives the view model's progress, success and cancel
 * callbacks.
 */
public class AccidentCarPartyConfirmFragment extends BaseFragment implements ConfirmCarPartyListener {

    public ObservableField<String> taskId = new ObservableField<>();
    FragmentCarAccidentCarPartyConfirmBinding binding;
    AccidentCarPartyConfirmViewModel viewModel;
    Boolean isHaveCarParty = false;
    DialogConfirmCustom dialog;
    Handler handler = new Handler();

    /**
     * Both values go into the arguments so that onCreate can read them back after the fragment is
     * recreated.
     */
    public static AccidentCarPartyConfirmFragment newInstance(
            @NonNull CarInfo carPartyInfo,
            @NonNull Boolean isHaveCarParty) {

        AccidentCarPartyConfirmFragment fragment = new AccidentCarPartyConfirmFragment();
        Bundle args = new Bundle();

        args.putParcelable("car_party_info", carPartyInfo);
        args.putBoolean("is_have_carparty", isHaveCarParty);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This one dialog instance is passed into the view model and is also reused by
        // setDialogForCancel.
        dialog = new DialogConfirmCustom(getContext());
        CarInfo carInfo = getArguments().getParcelable("car_party_info");
        if (isHaveCarParty != null)
            isHaveCarParty = getArguments().getBoolean("is_have_carparty");
        customProgressDialog = new CustomProgressDialog(getContext());
        AccidentCarPartyConfirmViewModel.ViewModelFactory factory =
                new AccidentCarPartyConfirmViewModel.ViewModelFactory(dialog, carInfo, new CarAccidentModel(getContext()), this);
        // ViewModelProviders returns the existing view model for this fragment when there is one;
        // the factory is used only when it is first created.
        viewModel = ViewModelProviders.of(this, factory)
                .get(AccidentCarPartyConfirmViewModel.class);
        // The listener is reset on every onCreate, so callbacks reach the current fragment
        // instance.
        viewModel.setListener(this);
        subscribeToModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_car_accident_car_party_confirm, container, false);

        binding.setViewmodel(viewModel);
        View view = binding.getRoot();

        binding.btnConfirm.setOnClickListener(v ->{
            // Matching starts one second after the last tap, and not once the view is gone. The
            // connection is checked when that delay ends, not at the tap.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                if (Utils.checkConnection(getContext())) {
                    viewModel.matching(isHaveCarParty);
                } else {
                    new CreateDialog(getContext()).alert(getText(R.string.txt_alert_sorry_connect_internet));
                }
            }, 1000L);
        });

        // Unlike confirm, cancel checks the connection at the moment of the tap.
        binding.btnCancel.setOnClickListener(v ->{
            if (Utils.checkConnection(getContext())) {
                setDialogForCancel();
            } else {
                new CreateDialog(getContext()).alert(getText(R.string.txt_alert_sorry_connect_internet));
            }
        });

        ((CarAcidentActivity) getActivity()).hideToolbar();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed match so that it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void subscribeToModel() {

    }

    /**
     * The task id is read from the view model at the moment of success.
     */
    private void navigateToNext() {
        ((CarAcidentActivity) getActivity()).showFragment(
                AccidentSendingFragment.newInstance(viewModel.mTaskId.get()));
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

    }

    @Override
    public void onRequestSuccess() {
        navigateToNext();
    }

    @Override
    public void onCancelSuccess() {
        getActivity().finish();
    }

    @Override
    public void onInValid(String fieldName) {

    }

    @Override
    public void resetView() {

    }


    /**
     * The handlers are set again each time the popup opens. OK calls cancelToken, and a successful
     * cancel finishes the activity through onCancelSuccess. Only the reject button dismisses the
     * popup here.
     */
    public void setDialogForCancel() {
        dialog.setTitle(getString(R.string.msg_cancel_token));
        dialog.setIcon(viewModel.mDrawable.get());
        dialog.setTextRight(getString(R.string.msg_accept));
        dialog.setTextLeft(getString(R.string.msg_no_accept));
        dialog.setCancelable(true);
        dialog.show();
        dialog.setOKClicked(view -> {
            viewModel.cancelToken();
        });

        dialog.setRejectClicked(v -> dialog.dismiss());
    }
}
