/*
 * Backs the screen that confirms another party's car: it exposes that party's CarInfo for display
 * and sends matching or cancel requests through CarAccidentModel. Both requests send this device's
 * accident token from SharedPreferencesModule. Each request shows progress on the
 * ConfirmCarPartyListener, then hides it and reports success or failure there. Insurer name and
 * logo and brand logo are looked up by id in the local InsuranceDB and CarBrandDB, and they fall
 * back to an empty string when no record matches. ViewModelFactory exists because the constructor
 * needs arguments.
 */
package com.welvazo.baseilertu.oic.viewModel;

import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welvazo.baseilertu.R;
import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.oic.Callback;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.SharedPreferencesModule;
import com.welvazo.baseilertu.oic.entity.CarInfo;
import com.welvazo.baseilertu.oic.graph.GraphCarBrand;
import com.welvazo.baseilertu.oic.graph.GraphInsuranceCompany;
import com.welvazo.baseilertu.oic.interfaces.ConfirmCarPartyListener;
import com.welvazo.baseilertu.oic.manager.CarAccidentManager;
import com.welvazo.baseilertu.oic.model.CarAccidentModel;
import com.welvazo.baseilertu.oic.realm.database.masterdata.CarBrandDB;
import com.welvazo.baseilertu.oic.realm.database.masterdata.CarModelDB;
import com.welvazo.baseilertu.oic.realm.database.masterdata.InsuranceDB;
import com.welvazo.baseilertu.oic.utils.Logger;
import com.welvazo.baseilertu.oic.view.DialogConfirmCustom;

public class AccidentCarPartyConfirmViewModel extends ViewModel{

    /**
     * Holds the task id from a successful matching call, and it is set before onRequestSuccess
     * fires.
     */
    public ObservableField<String> mTaskId = new ObservableField<String>();
    /**
     * These are starting values: the delete message and the information alert icon.
     */
    public ObservableInt mErrorText = new ObservableInt(R.string.msg_delete);
    public ObservableInt mDrawable = new ObservableInt(R.drawable.ic_infomation_alert);
    CarAccidentManager carAccidentManager;
    InsuranceDB insuranceDB;
    CarModelDB modelDB;
    CarBrandDB brandDB;
    CarInfo carPartyInfo;
    CarAccidentModel model;
    ConfirmCarPartyListener listener;
    DialogConfirmCustom dialog;

    /**
     * carPartyInfo must be non-null, because every display getter reads it directly.
     */
    public AccidentCarPartyConfirmViewModel(CarInfo carPartyInfo, CarAccidentModel model, ConfirmCarPartyListener listener) {
        this.carPartyInfo = carPartyInfo;
        this.model = model;
        this.listener = listener;
        insuranceDB = new InsuranceDB();
        modelDB = new CarModelDB();
        brandDB = new CarBrandDB();
        carAccidentManager = CarAccidentManager.getInstance();
    }

    /**
     * The view model outlives its fragment when the screen is recreated, e.g. turned; the new
     * fragment takes over the callbacks here.
     */
    public void setListener(ConfirmCarPartyListener listener) {
        this.listener = listener;
    }

    /**
     * With hasToken true, it sends my token and carPartyInfo.getToken(); with false, it sends an
     * empty party token, and the flag itself is passed along too.
     */
    public void matching(boolean hasToken){
        // Progress is shown here and hidden in both callbacks, before success or failure is
        // reported.
        listener.onShowProgress();
        String token = "";
        if(hasToken)
            token = carPartyInfo.getToken();


        model.matching(SharedPreferencesModule.getInstance().getCarAccidentMyToken(), token
                ,  hasToken, new CarAccidentModel.MatchingCallback() {
                    @Override
                    public void onSuccess(String taskId) {
                        // Set before the listener is told, so the listener can read mTaskId inside
                        // onRequestSuccess.
                        mTaskId.set(taskId);
                        listener.onHideProgress();
                        listener.onRequestSuccess();
                    }

                    @Override
                    public void onFailure(ClaimDiMessage errorMessage) {
                        listener.onHideProgress();
                        listener.onRequestFail(errorMessage);
                    }
                });
    }

    /**
     * Cancels this device's accident token on the server through the model.
     */
    public void cancelToken(){
        listener.onShowProgress();
        model.cancelToken(SharedPreferencesModule.getInstance().getCarAccidentMyToken(), new Callback() {
            @Override
            public void onSuccess(ClaimDiMessage message) {
                listener.onHideProgress();
                listener.onCancelSuccess();
                // Local cleanup runs only on success, after the listener is told: the temporary
                // task pictures are deleted and the manager's state is cleared. On failure, both
                // stay as they were.
                carAccidentManager.deletePicture(CarAccidentManager.TEMP_TASK_CARGO_CLAIM_ID);
                carAccidentManager.clear();
            }

            @Override
            public void onFailure(ClaimDiMessage errorMessage) {
                listener.onHideProgress();
                listener.onRequestFail(errorMessage);
            }
        });

    }

    public String getCarBrandModel(){
        return carPartyInfo.getCarBrandModelName();
    }
    public String getCarRegis(){
        return carPartyInfo.getCarRegis();
    }
    public String getCarRegisProvince(){
        return carPartyInfo.getCarRegisProvince();
    }
    public String getDriverName(){
        return carPartyInfo.getName();
    }
    /**
     * Example: if the insurer id has no row in InsuranceDB, the method returns "" rather than
     * null, so the bound text is blank.
     */
    public String getCarInsurance(){
        String insuranceName = "";
        GraphInsuranceCompany insurer = insuranceDB.getInsuranceCompany(carPartyInfo.getCarInsuranceId());
        if(insurer != null)
            insuranceName = insurer.getName();
        return insuranceName;
    }

    /**
     * Static helper that takes the target view and a URL, logs the URL, and passes both to
     * ImageUtils.
     */
    public static void loadImage(ImageView view, String iconUrl) {
        Logger.logInfo("image url : " + iconUrl);
        ImageUtils.displayImage(view.getContext(), view, iconUrl);

    }

    /**
     * Makes the same lookup as getCarInsurance but returns the logo URL, or "" when no insurer
     * matches.
     */
    public String getImage(){
        GraphInsuranceCompany insuranceCompany = insuranceDB.getInsuranceCompany(carPartyInfo.getCarInsuranceId());
        String url = "";
        if(insuranceCompany != null){
            url  = insuranceCompany.getLogo();
        }
        return url;
    }

    /**
     * Looks up the brand by carPartyInfo's brand id and returns its logo URL, or "" when the brand
     * is not stored locally.
     */
    public String getImageBrand(){
        GraphCarBrand brand = brandDB.getCarBrand(carPartyInfo.getCarBrandId());
        String url = "";
        if(brand != null){
            url = brand.getLogo();
        }
        return url;
    }

    /**
     * ViewModelProvider calls create with the requested class, and create passes the party info,
     * model and listener into the constructor.
     */
    public static class ViewModelFactory implements ViewModelProvider.Factory {
        CarInfo carPartyInfo;
        CarAccidentModel model;
        ConfirmCarPartyListener listener;
        DialogConfirmCustom dialog;

        public ViewModelFactory(DialogConfirmCustom dialog, CarInfo carPartyInfo, CarAccidentModel model, ConfirmCarPartyListener listener) {
            this.carPartyInfo = carPartyInfo;
            this.model = model;
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // isAssignableFrom also accepts a request for a supertype such as ViewModel itself;
            // any other class throws.
            if (modelClass.isAssignableFrom(AccidentCarPartyConfirmViewModel.class)) {
                return (T) new AccidentCarPartyConfirmViewModel(carPartyInfo, model, listener);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

    }


}
