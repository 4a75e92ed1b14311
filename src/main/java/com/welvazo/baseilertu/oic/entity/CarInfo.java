/*
 * Holds one driver's car record, whose fields Gson fills from the JSON keys named in each
 * @SerializedName, and lets that record travel between Android components as a Parcelable.
 * writeToParcel flattens the eight strings in a fixed order. CREATOR hands the Parcel to the
 * protected constructor, which reads them back in that same order, so the two lists must always
 * change together.
 */
package com.welvazo.baseilertu.oic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CarInfo implements Parcelable {

    @SerializedName("token")
    String token;

    /**
     * The JSON key is driver_name, so renaming this Java field does not change what Gson reads or
     * writes.
     */
    @SerializedName("driver_name")
    String name;

    @SerializedName("car_regis")
    String carRegis;

    @SerializedName("car_regis_province")
    String carRegisProvince;

    @SerializedName("car_insurance_id")
    String carInsuranceId;

    @SerializedName("car_brand_id")
    String carBrandId;

    @SerializedName("create_date")
    String createDate;

    @SerializedName("car_brand_model_name")
    String carBrandModelName;

    public String getCarBrandModelName() {
        return carBrandModelName;
    }

    public void setCarBrandModelName(String carBrandModelName) {
        this.carBrandModelName = carBrandModelName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCarRegis() {
        return carRegis;
    }

    public void setCarRegis(String carRegis) {
        this.carRegis = carRegis;
    }

    public String getCarRegisProvince() {
        return carRegisProvince;
    }

    public void setCarRegisProvince(String carRegisProvince) {
        this.carRegisProvince = carRegisProvince;
    }

    public String getCarInsuranceId() {
        return carInsuranceId;
    }

    public void setCarInsuranceId(String carInsuranceId) {
        this.carInsuranceId = carInsuranceId;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Gson uses a no-argument constructor when one exists, so a parsed object starts with every
     * field null and only the keys present in the JSON are filled in.
     */
    public CarInfo() {

    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes carBrandModelName before createDate, which is not the declaration order; the reading
     * constructor follows this write order, not the field order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.name);
        dest.writeString(this.carRegis);
        dest.writeString(this.carRegisProvince);
        dest.writeString(this.carInsuranceId);
        dest.writeString(this.carBrandId);
        dest.writeString(this.carBrandModelName);
        dest.writeString(this.createDate);
    }

    /**
     * Each readString returns the next string in write order, and a null that was written for a
     * field reads back as null.
     */
    protected CarInfo(Parcel in) {
        this.token = in.readString();
        this.name = in.readString();
        this.carRegis = in.readString();
        this.carRegisProvince = in.readString();
        this.carInsuranceId = in.readString();
        this.carBrandId = in.readString();
        this.carBrandModelName = in.readString();
        this.createDate = in.readString();
    }

    /**
     * Android uses this static field to rebuild CarInfo objects and typed arrays of them from a
     * Parcel.
     */
    public static final Parcelable.Creator<CarInfo> CREATOR = new Parcelable.Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel source) {
            return new CarInfo(source);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };
}
