/*
 * Holds the user's own car data for the accident QR screen and runs the matching request that
 * yields a task id. The factory hands the owner's CarInfo, a listener and a CarAccidentModel to
 * the constructor, and the owner is kept in carInfo. matching reads the stored token from
 * SharedPreferencesModule and sends it to model.matching with an empty second argument and the
 * caller's hasToken flag. On success it puts the task id into mTaskId; on either outcome it
 * reports progress and result through the listener. initCarOwner copies the owner's fields into a
 * new CarInfo that carries the stored token.
 */
package com.welvazo.baseilertu.oic.viewModel;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.SharedPreferencesModule;
import com.welvazo.baseilertu.oic.entity.CarInfo;
import com.welvazo.baseilertu.oic.interfaces.ConfirmCarPartyListener;
import com.welvazo.baseilertu.oic.model.CarAccidentModel;

public class AccidentMyQRViewModel extends ViewModel {

    public AccidentMyQRViewModel(CarInfo carOwner, ConfirmCarPartyListener listener, CarAccidentModel model) {
        this.carInfo.set(carOwner);
        this.listener = listener;
        this.model = model;
    }

    /**
     * The view model outlives its fragment when the screen is recreated, e.g. turned; the new
     * fragment takes over the callbacks here.
     */
    public void setListener(ConfirmCarPartyListener listener) {
        this.listener = listener;
    }

    public static class ViewModelFactory implements ViewModelProvider.Factory {
        CarInfo carInfo;
        ConfirmCarPartyListener listener;
        CarAccidentModel model;

        public ViewModelFactory(CarInfo carInfo, ConfirmCarPartyListener listener, CarAccidentModel model) {
            this.carInfo = carInfo;
            this.listener = listener;
            this.model = model;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // isAssignableFrom is true when modelClass is this class or one of its supertypes. Any
            // other requested class falls through to the exception.
            if (modelClass.isAssignableFrom(AccidentMyQRViewModel.class)) {
                return (T) new AccidentMyQRViewModel(carInfo, listener, model);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

    /**
     * Returns the stored token unchanged.
     */
    public String getMyToken() {
        SharedPreferencesModule modelPreferences = SharedPreferencesModule.getInstance();
        return modelPreferences.getCarAccidentMyToken();
    }

    ObservableField<CarInfo> carInfo = new ObservableField<>();
    public ObservableField<CarInfo> carParty = new ObservableField<>();

    public ObservableField<String> mTaskId = new ObservableField<>();

    /**
     * Needs carInfo to hold a non-null CarInfo, or the first carInfo.get() call throws
     * NullPointerException. The token comes from preferences, not from carInfo, and only the
     * listed fields are copied.
     */
    public CarInfo initCarOwner() {
        SharedPreferencesModule modelPreferences = SharedPreferencesModule.getInstance();
        CarInfo myCar = new CarInfo();
        myCar.setToken(modelPreferences.getCarAccidentMyToken());
        myCar.setCarRegis(carInfo.get().getCarRegis());
        myCar.setCarBrandId(carInfo.get().getCarBrandId());
        myCar.setCarBrandModelName(carInfo.get().getCarBrandModelName());
        myCar.setCarInsuranceId(carInfo.get().getCarInsuranceId());
        myCar.setCarRegisProvince(carInfo.get().getCarRegisProvince());

        myCar.setName(carInfo.get().getName());
        return myCar;
    }

    /**
     * The callbacks in matching read this field when they run, not when the request starts. A
     * listener swapped in through setListener during a request therefore receives that request's
     * result.
     */
    private ConfirmCarPartyListener listener;
    CarAccidentModel model;
    public void matching(boolean hasToken) {
        // Both callbacks hide the progress shown here, so each request ends with hide followed by
        // exactly one success or fail call.
        listener.onShowProgress();
        SharedPreferencesModule modelPreferences = SharedPreferencesModule.getInstance();
        String myToken = modelPreferences.getCarAccidentMyToken();
        model.matching(myToken, "", hasToken,new CarAccidentModel.MatchingCallback() {
            @Override
            public void onSuccess(String taskId) {
                // The id is stored before onRequestSuccess, so the listener can already read
                // mTaskId when it is told of success.
                mTaskId.set(taskId);
                listener.onHideProgress();
                listener.onRequestSuccess();
            }

            @Override
            public void onFailure(ClaimDiMessage diMessage) {
                listener.onHideProgress();
                listener.onRequestFail(diMessage);
            }
        });
    }
}
