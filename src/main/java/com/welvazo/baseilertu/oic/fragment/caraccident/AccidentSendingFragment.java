/*
 * Shows the progress of sending an accident claim and leaves the screen when the send succeeds.
 * onCreate reads the task id from the arguments and builds the view model with it and a
 * SendPictureOIC tied to the host activity. It registers this fragment as the view model's
 * listener and pipes every value from the percent bus into the view model's sendingPercent field.
 * onCreateView binds the layout to the view model and starts an upload at once; the button starts
 * another one only when a connection check passes. The ViewNotifyListener callbacks drive the
 * screen: the progress callbacks start and stop a frame animation, a failure swaps in an error
 * icon and retry wording, and a success opens SuccessActivity and finishes the host activity.
 */
package com.welvazo.baseilertu.oic.fragment.caraccident;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentSendingBinding;
import com.welvazo.baseilertu.oic.activity.SuccessActivity;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.eventbus.SendingPercentBus;
import com.welvazo.baseilertu.oic.interfaces.ViewNotifyListener;
import com.welvazo.baseilertu.oic.manager.SendPictureOIC;
import com.welvazo.baseilertu.oic.utils.Constant;
import com.welvazo.baseilertu.oic.view.CreateDialog;
import com.welvazo.baseilertu.oic.viewModel.AccidentSendingViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class AccidentSendingFragment extends Fragment implements ViewNotifyListener {

    AccidentSendingViewModel viewModel;
    FragmentCarAccidentSendingBinding binding;

    /**
     * Holds the bus subscription made in onCreate, so that onDetach can end it and the bus stops
     * writing into this fragment's view model.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Stores the task id under "task_id", the same key onCreate reads back, so a fragment built
     * here always has its arguments set.
     */
    public static AccidentSendingFragment newInstance(String taskId) {
        AccidentSendingFragment fragment = new AccidentSendingFragment();
        Bundle args = new Bundle();
        args.putString("task_id", taskId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields "" rather than null, but getArguments() itself is null for an
        // instance that was not built through newInstance.
        String taskId = getArguments().getString("task_id", "");
        SendPictureOIC sendPictureOIC = new SendPictureOIC(getActivity());
        AccidentSendingViewModel.ViewModelFactory factory = new AccidentSendingViewModel.ViewModelFactory(taskId, sendPictureOIC, this);
        // The view model is scoped to this fragment, so it outlives configuration changes. The
        // factory and its arguments are used only when no instance exists yet, so a kept view
        // model is handed this fragment as its listener.
        viewModel = ViewModelProviders.of(this, factory).get(AccidentSendingViewModel.class);
        viewModel.setListener(this);

        // Each percent value posted to the bus is set on sendingPercent, which the bound layout
        // displays, so no extra view code is needed to show progress.
        disposable.add(SendingPercentBus.getInstance()
                .toObservable()
                .subscribe(percent -> viewModel.sendingPercent.set(percent)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_car_accident_sending, container, false);
        // The binding gets the view model before upload is called, so the wording and percent
        // fields set during the send are already bound to views.
        binding.setViewmodel(viewModel);

        View view = binding.getRoot();

        // This first upload runs whenever the view is created and skips the connection check that
        // the button below applies.
        viewModel.upload();

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no connection, the upload is not attempted and only an alert
                // dialog is shown.
                if (Utils.checkConnection(getContext())) {
                    viewModel.upload();
                } else {
                    new CreateDialog(getContext()).alert(getText(R.string.txt_alert_sorry_connect_internet));
                }
            }
        });

        return view;
    }


    /**
     * Opens SuccessActivity with 5002 passed both as the REQUEST_CODE extra and as the request
     * code, then finishes the host activity.
     */
    private void navigateToNext() {
        Intent intent = new Intent(getContext(), SuccessActivity.class);
        intent.putExtra(Constant.REQUEST_CODE, 5002);
        startActivityForResult(intent, 5002);
        getActivity().finish();
    }

    @Override
    public void onInValid(String message) {

    }

    @Override
    public void resetView() {

    }

    @Override
    public void onShowProgress() {
        // Any image resource, such as the error icon left by onRequestFail, is cleared so that the
        // animated background can show. setBackground exists only from Jelly Bean on, hence the
        // version check. The cast below holds only if R.drawable.sending is an animation drawable.
        Drawable drawable = getResources().getDrawable(R.drawable.sending);
        binding.ivSending.setImageResource(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            binding.ivSending.setBackground(drawable);
        }
        viewModel.sendingWording.set(getString(R.string.lb_sending));
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivSending.getBackground();
        animationDrawable.start();
    }

    @Override
    public void onHideProgress() {
        // Stops the frame animation that onShowProgress set as the background and started.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivSending.getBackground();
        animationDrawable.stop();
    }

    @Override
    public void onRequestFail(ClaimDiMessage message) {
        // The animation is stopped before the background is removed, so that the error icon shows
        // alone. The retry wording and error text go into the same two fields that show the status
        // and the percent; a later onShowProgress puts the sending state back.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivSending.getBackground();
        animationDrawable.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            binding.ivSending.setBackground(null);
        }
        binding.ivSending.setImageResource(R.drawable.ic_error);
        viewModel.sendingWording.set(getString(R.string.lb_sending_guild_try_again));
        viewModel.sendingPercent.set(getString(R.string.lb_sending_error));
    }

    @Override
    public void onRequestSuccess() {
        // Finishing the host activity takes the sending screen out of the back stack, so Back from
        // SuccessActivity does not return here.
        Intent intent = new Intent(getContext(), SuccessActivity.class);
        intent.putExtra(Constant.REQUEST_CODE, 5002);
        startActivityForResult(intent, 5002);
        getActivity().finish();
    }

    @Override
    public void onDetach() {
        // clear disposes the percent subscription but, unlike dispose, leaves the container open
        // to a later add.
        disposable.clear();
        super.onDetach();
    }
}
