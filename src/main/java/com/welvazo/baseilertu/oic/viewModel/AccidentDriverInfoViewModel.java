/*
 * Drives the form where a driver confirms their details for a car before asking for an accident
 * token. getCarDetail loads the car and fills the registration, province, brand/model and insurer
 * fields and logo paths, then chains into getAccountInfo, which fills the name and phone and sets
 * isDisplay. Progress stays shown across both loads. requestToken validates the driver fields,
 * builds a CarAccidentRequest from the car, driver, insurer and current location, and saves the
 * returned token. generateGrapCarInfo and requestToken both read the loaded car, so getCarDetail
 * must succeed before either is called.
 */
package com.welvazo.baseilertu.oic.viewModel;

import android.content.SharedPreferences;
import android.location.Location;
import android.widget.ImageView;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welvazo.baseilertu.common.ImageUtils;
import com.welvazo.baseilertu.oic.LocationSingleton;
import com.welvazo.baseilertu.oic.adapter.ClaimDiMessage;
import com.welvazo.baseilertu.oic.common.SharedPreferencesModule;
import com.welvazo.baseilertu.oic.entity.CarInfo;
import com.welvazo.baseilertu.oic.graph.GraphAccountInfo;
import com.welvazo.baseilertu.oic.graph.GraphCar;
import com.welvazo.baseilertu.oic.graph.GraphCarBrand;
import com.welvazo.baseilertu.oic.graph.GraphInsuranceCompany;
import com.welvazo.baseilertu.oic.interfaces.ViewNotifyListener;
import com.welvazo.baseilertu.oic.model.AccountModel;
import com.welvazo.baseilertu.oic.model.CarAccidentModel;
import com.welvazo.baseilertu.oic.model.CarModel;
import com.welvazo.baseilertu.oic.realm.database.masterdata.CarBrandDB;
import com.welvazo.baseilertu.oic.realm.database.masterdata.InsuranceDB;
import com.welvazo.baseilertu.oic.request.CarAccidentRequest;
import com.welvazo.baseilertu.oic.utils.CheckEmpty;
import com.welvazo.baseilertu.oic.utils.LocationUtils;
import com.welvazo.baseilertu.oic.utils.Logger;

public class AccidentDriverInfoViewModel extends ViewModel {

    /**
     * The driver name, last name and phone are prefilled by getAccountInfo and must be non-empty
     * for isValidate to pass.
     */
    public ObservableField<String> driverName = new ObservableField<String>();
    public ObservableField<String> driverLastName = new ObservableField<String>();
    public ObservableField<String> driverTel = new ObservableField<String>();
    /**
     * Sent as the fault id, and isValidate does not check it.
     */
    public ObservableField<String> driverFaultId = new ObservableField<String>();
    /**
     * Boxed Long set once by the constructor; getCarDetail and requestToken read it back.
     */
    public ObservableField<Long> carId = new ObservableField<Long>();
    public ObservableField<String> carBrandModel = new ObservableField<String>();
    public ObservableField<String> carRegis = new ObservableField<String>();
    public ObservableField<String> carRegisProvince = new ObservableField<String>();
    public ObservableField<String> insuranceName = new ObservableField<String>();
    /**
     * Null until getCarDetail succeeds, and requestToken and generateGrapCarInfo dereference it.
     */
    public ObservableField<GraphCar> observebleCarInfo = new ObservableField<GraphCar>();
    /**
     * Starts false and becomes true only after both the car load and the account load succeed.
     */
    public ObservableField<Boolean> isDisplay = new ObservableField<Boolean>(false);


    /**
     * Logo URLs from local master data, empty when the lookup finds nothing; these are plain
     * fields, so changes are not observed.
     */
    public String carBrandPathImage = "";
    public String insurancePathImage = "";

    CarAccidentModel model;
    ViewNotifyListener listener;
    SharedPreferences preferences;


    public AccidentDriverInfoViewModel(long carId, CarAccidentModel model, ViewNotifyListener listener, SharedPreferences preferences) {

        this.carId.set(carId);
        this.model = model;
        this.listener = listener;
        this.preferences = preferences;

    }

    /**
     * The view model outlives its fragment when the screen is recreated, e.g. turned; the new
     * fragment takes over the callbacks here.
     */
    public void setListener(ViewNotifyListener listener) {
        this.listener = listener;
    }

    /**
     * When validation fails it does nothing more, not even show progress; isValidate has already
     * told the listener which field is wrong.
     */
    public void requestToken() {

        if (isValidate()) {
            CarAccidentRequest request = new CarAccidentRequest();
            request.setCarId(this.carId.get());
            request.setDriverFirstName(this.driverName.get());
            request.setDriverLastName(this.driverLastName.get());
            request.setDriverNumber(this.driverTel.get());
            request.setFaultId(this.driverFaultId.get());
            // Takes the insurer id from the loaded car's policy, so the car must already be
            // loaded.
            request.setInsId(this.observebleCarInfo.get().getPolicy().getInsId());
            // Coordinates come from the last location held by LocationSingleton and are sent as
            // strings.
            Location location = LocationSingleton.getInstance().getLocation();
            request.setLatitude(LocationUtils.getLatitudeToString(location));
            request.setLongitude(LocationUtils.getLongitudeToString(location));
            listener.onShowProgress();
            model.requestToken(request, new CarAccidentModel.RequestTokenCallback() {
                @Override
                public void onSuccess(String token) {
                    // The token is saved before success is reported;
                    // AccidentCarPartyConfirmViewModel later reads it through
                    // getCarAccidentMyToken.
                    SharedPreferencesModule.getInstance().saveCarAccidentMyToken(token);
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


    }


    /**
     * On failure, progress is hidden here and the account load is skipped; on success,
     * getAccountInfo hides it.
     */
    public void getCarDetail(CarModel carModel, AccountModel modelAccount) {
        listener.onShowProgress();
        carModel.getCar(this.carId.get(), new CarModel.CarCallback() {
            @Override
            public void onSuccess(GraphCar car) {
                // Example: front "1AB" and back "234" give the registration "1AB 234".
                carRegis.set(car.getRegisFront() + " " + car.getRegisBack());
                carRegisProvince.set(car.getProvince().getName());
                // Example: brand "X" and model "Y" give "X/Y".
                carBrandModel.set(car.getBrand().name + "/" + car.getModel().getName());
                // Without an insurer, insuranceName and insurancePathImage keep their earlier
                // values.
                if (car.getPolicy().getInsurer() != null) {
                    insuranceName.set(car.getPolicy().getInsurer().getName());
                    InsuranceDB insuranceDB = new InsuranceDB();
                    GraphInsuranceCompany insurancecompany = insuranceDB.getInsuranceCompany(car.getPolicy().getInsurer().getId());
                    if (insurancecompany == null) {
                        insurancePathImage = "";
                    } else {
                        insurancePathImage = insurancecompany.getLogo();
                    }
                }
                CarBrandDB carBrandDB = new CarBrandDB();
                GraphCarBrand carBrand = carBrandDB.getCarBrand(car.getBrand().getId());
                if (carBrand == null) {
                    carBrandPathImage = "";
                } else {
                    carBrandPathImage = carBrand.getLogo();
                }
                // notifyChange makes observers update even when set received the same object,
                // because set alone skips notifying in that case.
                observebleCarInfo.set(car);
                observebleCarInfo.notifyChange();

                // Chained so account data loads only after the car has loaded.
                getAccountInfo(modelAccount);


            }

            @Override
            public void onFailure(ClaimDiMessage errorMessage) {
                listener.onHideProgress();
                listener.onRequestFail(errorMessage);
            }
        });
    }

    public void getAccountInfo(AccountModel modelAccount) {
        modelAccount.getAccountInfo(new AccountModel.AccountCallback() {
            @Override
            public void onSuccess(GraphAccountInfo graphAccountInfo) {
                // The name and phone come from the stored preference keys, and each one passes
                // through CheckEmpty.stringNotNull.
                driverName.set(CheckEmpty.stringNotNull(preferences.getString("pref_first_name", "")));
                driverLastName.set(CheckEmpty.stringNotNull(preferences.getString("pref_last_name", "")));
                driverTel.set(CheckEmpty.stringNotNull(preferences.getString("pref_user_tel_no", "")));
                listener.onHideProgress();
                // Set after progress is hidden, so the form appears only once all data is in.
                isDisplay.set(true);
            }

            @Override
            public void onFailure(ClaimDiMessage errorMessage) {
                listener.onHideProgress();
                listener.onRequestFail(errorMessage);
            }
        });
    }

    /**
     * resetView clears earlier error marks first, and checking stops at the first empty field, so
     * each attempt reports one error. Example: with the first and last names both empty, only
     * DRIVER_NAME is reported.
     */
    private boolean isValidate() {
        listener.resetView();

        if (!CheckEmpty.isStringNotNull(this.driverName.get())) {
            listener.onInValid("DRIVER_NAME");
            return false;
        }

        if (!CheckEmpty.isStringNotNull(this.driverLastName.get())) {
            listener.onInValid("LAST_NAME");
            return false;
        }

        if (!CheckEmpty.isStringNotNull(this.driverTel.get())) {
            listener.onInValid("TELL");
            return false;
        }

        return true;
    }

    /**
     * Copies the shown car and driver into a CarInfo for the next step, for example first "A" and
     * last "B" give the name "A B".
     */
    public CarInfo generateGrapCarInfo() {
        CarInfo carInfo = new CarInfo();
        GraphCar car = observebleCarInfo.get();
        carInfo.setCarRegis(carRegis.get());
        carInfo.setCarBrandId(car.getBrand().getId());
        carInfo.setCarBrandModelName(carBrandModel.get());
        // The insurance id is left unset when the policy has no insurer.
        if (car.getPolicy().getInsurer() != null)
            carInfo.setCarInsuranceId(car.getPolicy().getInsurer().id);
        // The province is read from the car object, while the registration and brand/model come
        // from the already formatted observable strings.
        carInfo.setCarRegisProvince(car.getProvince().getName());
        carInfo.setName(this.driverName.get() + " " + this.driverLastName.get());
        return carInfo;
    }

    public static void loadImage(ImageView view, String iconUrl) {
        Logger.logInfo("image url : " + iconUrl);
        ImageUtils.displayImage(view.getContext(), view, iconUrl);

    }

    public String getImageBrand() {
        GraphCar car = observebleCarInfo.get();
        return "";
    }

    /**
     * ViewModelProvider calls create, which passes the car id, model, listener and preferences
     * into the constructor.
     */
    public static class ViewModelFactory implements ViewModelProvider.Factory {
        long carId;
        CarAccidentModel model;
        ViewNotifyListener listener;
        SharedPreferences preferences;

        public ViewModelFactory(long carId, CarAccidentModel model, ViewNotifyListener listener, SharedPreferences preferences) {
            this.carId = carId;
            this.model = model;
            this.listener = listener;
            this.preferences = preferences;

        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Accepts a request for this class or a supertype such as ViewModel; any other class
            // throws.
            if (modelClass.isAssignableFrom(AccidentDriverInfoViewModel.class)) {
                return (T) new AccidentDriverInfoViewModel(carId, model, listener, preferences);
            }
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

    }
}
