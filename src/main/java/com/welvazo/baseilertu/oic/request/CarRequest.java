/*
 * Holds a car's registration, brand, model, type and policy data so it can travel two ways. It
 * goes out as JSON through Gson, keyed by each @SerializedName, and between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order, because a Parcel stores no field names and each read takes the next value written.
 * Android calls CREATOR to rebuild the object, and the public no-arg constructor lets callers
 * create one and fill it through setters.
 */
package com.welvazo.baseilertu.oic.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvazo.baseilertu.oic.graph.GraphPolicy;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CarRequest implements Parcelable {
    @SerializedName("acc_id")
    private String accId;
    @SerializedName("car_id")
    private long carId;
    /**
     * The JSON key is car_regis_front, while the field and its accessors are spelled carRegisFont,
     * so renaming the accessors leaves the key unchanged.
     */
    @SerializedName("car_regis_front")
    private String carRegisFont;
    @SerializedName("car_regis_back")
    private String carRegisBack;
    @SerializedName("car_regis_province_code")
    private String carRegisProvinceCode;
    @SerializedName("car_brand_id")
    private String carBrandId;
    @SerializedName("car_model_id")
    private String carModelId;
    @SerializedName("car_type_id")
    private String carTypeId;
    @SerializedName("car_model_other_desc")
    private String carModelOther;
    /**
     * Goes into JSON as the nested object under car_policy and into a Parcel as a nested
     * Parcelable.
     */
    @SerializedName("car_policy")
    private GraphPolicy policy;

    /**
     * Reads values in exactly the order writeToParcel writes them: accId, carId, the seven
     * registration and model strings, then policy. Adding or moving a field on one side only
     * shifts every later read onto the wrong value.
     */
    protected CarRequest(Parcel in) {
        accId = in.readString();
        carId = in.readLong();
        carRegisFont = in.readString();
        carRegisBack = in.readString();
        carRegisProvinceCode = in.readString();
        carBrandId = in.readString();
        carModelId = in.readString();
        carTypeId = in.readString();
        carModelOther = in.readString();
        // Passing GraphPolicy's class loader lets the Parcel find that class while rebuilding. A
        // null policy written by writeParcelable comes back as null.
        policy = in.readParcelable(GraphPolicy.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accId);
        dest.writeLong(carId);
        dest.writeString(carRegisFont);
        dest.writeString(carRegisBack);
        dest.writeString(carRegisProvinceCode);
        dest.writeString(carBrandId);
        dest.writeString(carModelId);
        dest.writeString(carTypeId);
        dest.writeString(carModelOther);
        dest.writeParcelable(policy, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only special content
        // this method reports.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR by name to turn a Parcel back into a CarRequest.
     * newArray builds correctly typed arrays when a Parcel holds several of them.
     */
    public static final Creator<CarRequest> CREATOR = new Creator<CarRequest>() {
        @Override
        public CarRequest createFromParcel(Parcel in) {
            return new CarRequest(in);
        }

        @Override
        public CarRequest[] newArray(int size) {
            return new CarRequest[size];
        }
    };

    public GraphPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(GraphPolicy policy) {
        this.policy = policy;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getCarRegisFont() {
        return carRegisFont;
    }

    public void setCarRegisFont(String carRegisFont) {
        this.carRegisFont = carRegisFont;
    }

    public String getCarRegisBack() {
        return carRegisBack;
    }

    public void setCarRegisBack(String carRegisBack) {
        this.carRegisBack = carRegisBack;
    }

    public String getCarRegisProvinceCode() {
        return carRegisProvinceCode;
    }

    public void setCarRegisProvinceCode(String carRegisProvinceCode) {
        this.carRegisProvinceCode = carRegisProvinceCode;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarModelOther() {
        return carModelOther;
    }

    public void setCarModelOther(String carModelOther) {
        this.carModelOther = carModelOther;
    }

    /**
     * Lets code build a request and fill it through setters, and gives Gson an instance to
     * populate when it deserializes.
     */
    public CarRequest() {
    }
}
