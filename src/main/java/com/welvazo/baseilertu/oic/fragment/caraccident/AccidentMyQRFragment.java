/*
 * Shows this device's accident token as a QR image and moves to the car-party confirmation screen
 * once the other party is known. The other party can come from three places: text posted on
 * ScanQRBus, a change event from the realtime database listener registered in onCreateView, or a
 * record read back by token through valueEventListener. onCreate must run before onCreateView,
 * because the view code uses the view model and car owner that onCreate sets up. When no other
 * party is found, the user can start a matching request instead. The view model's reply comes back
 * through the ConfirmCarPartyListener callbacks and can lead to the sending screen.
 */
package com.welvazo.baseilertu.oic.fragment.caraccident;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.databinding.FragmentCarAccidentMyQrBinding;
import com.welvazo.baseilertu.oic.activity.CarAcidentActivity;
import com.welvazo.baseilertu.oic.activity.ScannerActivity;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.QRHelper;
import com.welvazo.baseilertu.oic.common.SharedPreferencesModule;
import com.welvazo.baseilertu.oic.common.eventbus.ScanQRBus;
import com.welvazo.baseilertu.oic.entity.CarInfo;
import com.welvazo.baseilertu.oic.fragment.BaseFragment;
import com.welvazo.baseilertu.oic.interfaces.ConfirmCarPartyListener;
import com.welvazo.baseilertu.oic.manager.MathchingManeger;
import com.welvazo.baseilertu.oic.model.CarAccidentModel;
import com.welvazo.baseilertu.oic.utils.Spanable;
import com.welvazo.baseilertu.oic.view.CreateDialog;
import com.welvazo.baseilertu.oic.view.CustomProgressDialog;
import com.welvazo.baseilertu.oic.view.DialogConfirmCustom;
import com.welvazo.baseilertu.oic.viewModel.AccidentMyQRViewModel;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * Shows this claim's token as a QR code and finds the other car party, either from a scanned code or
 * from a realtime database change. It also receives the view model's request callbacks through
 * ConfirmCarPartyListener.
 */
public class AccidentMyQRFragment extends BaseFragment implements ConfirmCarPartyListener {

    FragmentCarAccidentMyQrBinding binding;
    SharedPreferencesModule sharedPreferencesModule;
    MathchingManeger mathchingManeger;
    AccidentMyQRViewModel viewModel;
    /**
     * Holds the ScanQRBus subscription added in onCreate. It is cleared in onDetach so scan events
     * stop reaching a detached fragment.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    private DialogConfirmCustom dialog;
    /**
     * Read from the "car_detail" argument in onCreate. It stays null when the fragment is built
     * with the no-argument newInstance, because that bundle has no such key.
     */
    CarInfo myCarInfo;


    /**
     * Passed to startActivityForResult when the scanner opens. No onActivityResult in this class
     * reads it; scanned text is handled from ScanQRBus instead.
     */
    public static int REQUEST_SCAN_QR = 100;

    /**
     * Stores the car under "car_detail", the key onCreate reads back into myCarInfo.
     */
    public static AccidentMyQRFragment newInstance(CarInfo carInfo) {
        AccidentMyQRFragment fragment = new AccidentMyQRFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("car_detail", carInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The bundle is empty, so getParcelable in onCreate yields null for myCarInfo.
     */
    public static AccidentMyQRFragment newInstance() {
        AccidentMyQRFragment fragment = new AccidentMyQRFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_car_accident_my_qr, container, false);
        View view = binding.getRoot();
        binding.btnNext.setOnClickListener(v -> {  switchToScanner();
        });

        mathchingManeger = MathchingManeger.getInstance(getContext());
        // Listens for changes under this car owner's entry. onDestroyView removes the listener
        // with the same childEventListener and owner, so both calls must use the same pair.
        mathchingManeger.initRealTimeDatabase(getContext(), childEventListener, viewModel.initCarOwner());

        // Built again for each view; onShowProgress and onHideProgress show and dismiss this
        // instance.
        customProgressDialog = new CustomProgressDialog(getContext());

        binding.tvNoCarParty.setText(Spanable.spanableText(getString(R.string.msg_click), getString(R.string.msg_click)));
        binding.tvNoCarParty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no request is sent, and only the alert appears.
                // matching(false) reports back through the listener callbacks at the end of this
                // class.
                if(Utils.checkConnection(getContext())){
                    viewModel.matching(false);
                }else {
                    new CreateDialog(getContext()).alert(getText(R.string.txt_alert_sorry_connect_internet));
                }

            }

        });

        getActivity().setTitle(getString(R.string.txt_title_qr));
        initQR();
        return view;
    }


    /**
     * Reached from onRequestSuccess; the sending screen gets the task id held by the view model at
     * that moment.
     */
    private void navigateToNextNocarParty() {
        ((CarAcidentActivity) getActivity()).showFragment(AccidentSendingFragment.newInstance(viewModel.mTaskId.get()));

    }

    /**
     * The QR code carries this device's accident token. Encoding failures are only logged, and the
     * image is left empty.
     */
    private void initQR() {
        try {
            String token = viewModel.getMyToken();
            binding.imageQr.setImageBitmap(QRHelper.encodeAsBitmap(token));
        } catch (WriterException writer) {
            writer.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesModule = SharedPreferencesModule.getInstance();
        myCarInfo = getArguments().getParcelable("car_detail");
        CarAccidentModel model = new CarAccidentModel(getContext());
        // The factory receives this fragment as the listener, and setListener on the next line
        // sets it again. initCarOwner then prepares the owner that onCreateView and the scan
        // handler read.
        viewModel = ViewModelProviders.of(this, new AccidentMyQRViewModel.ViewModelFactory(myCarInfo, this, model)).get(AccidentMyQRViewModel.class);
        viewModel.setListener(this);
        viewModel.initCarOwner();


        // The scan text is first read as CarInfo JSON: both cars get the current time as create
        // date, this car's info is published to the scanned token, and the screen opens with
        // auto-confirm. If parsing or publishing throws, the whole text is treated as a bare
        // token, the owner is published to it, and the party record is fetched by initCarParty. If
        // that also throws, only a sending-error alert is shown.
        disposable.add(ScanQRBus.getInstance().toObservable()
                .subscribe((String scannedText) -> {
                    try {
                        CarInfo carInfo = new Gson().fromJson(scannedText, CarInfo.class);
                        carInfo.setCreateDate(String.valueOf(System.currentTimeMillis()));
                        myCarInfo.setCreateDate(String.valueOf(System.currentTimeMillis()));
                        mathchingManeger.publishToCarParty(carInfo.getToken(), myCarInfo);
                        navigateToNext(carInfo, true);
                    } catch (Exception e) {
                        try {
                            viewModel.initCarOwner().setCreateDate(String.valueOf(System.currentTimeMillis()));
                            myCarInfo.setCreateDate(String.valueOf(System.currentTimeMillis()));
                            mathchingManeger.publishToCarParty(scannedText, viewModel.initCarOwner());
                            initCarParty(scannedText);
                        } catch (Exception error) {
                            new CreateDialog(getContext()).alert(getText(R.string.lb_sending_error));
                        }
                    }

                }));
    }

    ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            // The snapshot is stored in carParty even when it maps to null. The screen only
            // navigates when a CarInfo was actually read.
            CarInfo carParty = dataSnapshot.getValue(CarInfo.class);
            viewModel.carParty.set(carParty);
            if (viewModel.carParty.get() != null) {
                navigateToNext(viewModel.carParty.get(), true);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Log.d("onGetValue", databaseError.getMessage());

        }
    };

    ChildEventListener childEventListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {


        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {


            try {
                // The change is read as a map with seven expected keys. If any key is missing, its
                // get returns null, toString throws, the catch prints the stack, and no navigation
                // happens.
                Map values = (Map) snapshot.getValue();
                String regis = values.get("carRegis").toString();
                String token = values.get("token").toString();
                String carBrandId = values.get("carBrandId").toString();
                String carBrandModelName = values.get("carBrandModelName").toString();
                String carRegisProvince = values.get("carRegisProvince").toString();
                String name = values.get("name").toString();
                String carInsuranceId = values.get("carInsuranceId").toString();

                CarInfo carInfo = new CarInfo();
                carInfo.setToken(token);
                carInfo.setCarRegis(regis);
                carInfo.setCarBrandId(carBrandId);
                carInfo.setCarBrandModelName(carBrandModelName);
                carInfo.setCarRegisProvince(carRegisProvince);
                carInfo.setName(name);
                carInfo.setCarInsuranceId(carInsuranceId);

                // Only changed children trigger navigation; onChildAdded and the other callbacks
                // do nothing.
                navigateToNext(carInfo, true);
                Log.d("onChildChanged", "onChildChanged");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };


    private void switchToScanner() {
        Intent intent = new Intent(getContext(), ScannerActivity.class);
        startActivityForResult(intent, REQUEST_SCAN_QR);

    }

    public void initCarParty(String partyToken) {
        // The party's record for this token is delivered to valueEventListener, which decides
        // whether to navigate.
        mathchingManeger.getCarparty(valueEventListener, partyToken);
    }


    /**
     * Every call in this class passes true for isAutoConfirm.
     */
    private void navigateToNext(CarInfo carInfo, Boolean isAutoConfirm) {
        ((CarAcidentActivity) getActivity()).showFragment(AccidentCarPartyConfirmFragment.newInstance(carInfo, isAutoConfirm));
    }


    /**
     * The realtime database listener added in onCreateView goes with the view; a new view adds it
     * again.
     */
    @Override
    public void onDestroyView() {
        mathchingManeger.removeRealTimeDatabase(childEventListener, viewModel.initCarOwner());
        super.onDestroyView();
    }

    @Override

    public void onDetach() {
        // clear disposes the ScanQRBus subscription but keeps the container usable for later
        // additions.
        disposable.clear();

        super.onDetach();
    }




    @Override
    public void onShowProgress() {
        // customProgressDialog is created in onCreateView, so these calls depend on the view
        // having been built.
        customProgressDialog.show();
    }

    @Override
    public void onHideProgress() {
        customProgressDialog.dismiss();
    }

    @Override
    public void onRequestFail(ClaimDiMessage message) {
        // Request failures only show the message; the screen stays as it is.
        new CreateDialog(getContext()).alert(message);
    }

    @Override
    public void onRequestSuccess() {
        navigateToNextNocarParty();
    }

    /**
     * These listener callbacks take no action on this screen.
     */
    @Override
    public void onCancelSuccess() {

    }

    @Override
    public void onInValid(String msg) {

    }

    @Override
    public void resetView() {

    }
}
