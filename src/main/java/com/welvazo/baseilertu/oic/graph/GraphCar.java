/*
 * A car record that Gson reads from JSON under the snake_case keys in its annotations and that
 * Android components can pass as a Parcelable. The brand, model, province, policy and car type are
 * written as nested parcelables; the id is written as a long and the remaining fields as strings.
 * The parcel constructor reads the fields in exactly the order that writeToParcel writes them. A
 * field that is added or moved must change in both places, or every later field is read from the
 * wrong position.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GraphCar implements Parcelable {

    @SerializedName("car_id")
    private long carId;

    @SerializedName("car_brand")
    private GraphCarBrand brand;

    @SerializedName("car_model")
    private GraphCarModel model;

    @SerializedName("car_province")
    private GraphProvince province;

    @SerializedName("car_regis_back")
    private String regisBack;

    @SerializedName("car_regis_front")
    private String regisFront;

    @SerializedName("car_policy")
    private GraphPolicy policy;

    @SerializedName("car_type")
    private GraphCarType carType;

    @SerializedName("car_model_other_desc")
    private String carModelOtherDesc;

    /**
     * Each nested object is read with its own class's loader. A field that was null when
     * writeParcelable ran reads back as null.
     */
    protected GraphCar(Parcel in) {
        carId = in.readLong();
        brand = in.readParcelable(GraphCarBrand.class.getClassLoader());
        model = in.readParcelable(GraphCarModel.class.getClassLoader());
        province = in.readParcelable(GraphProvince.class.getClassLoader());
        regisBack = in.readString();
        regisFront = in.readString();
        policy = in.readParcelable(GraphPolicy.class.getClassLoader());
        carType = in.readParcelable(GraphCarType.class.getClassLoader());
        carModelOtherDesc = in.readString();
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public GraphCarBrand getBrand() {
        return brand;
    }

    public void setBrand(GraphCarBrand brand) {
        this.brand = brand;
    }

    public GraphProvince getProvince() {
        return province;
    }

    public void setProvince(GraphProvince province) {
        this.province = province;
    }

    public GraphCarModel getModel() {
        return model;
    }

    public void setModel(GraphCarModel model) {
        this.model = model;
    }

    public String getRegisBack() {
        return regisBack;
    }

    public void setRegisBack(String regisBack) {
        this.regisBack = regisBack;
    }

    public String getRegisFront() {
        return regisFront;
    }

    public void setRegisFront(String regisFront) {
        this.regisFront = regisFront;
    }

    public GraphPolicy getPolicy() {
        return policy;
    }

    public void setPolicy(GraphPolicy policy) {
        this.policy = policy;
    }

    public GraphCarType getCarType() {
        return carType;
    }

    public void setCarType(GraphCarType carType) {
        this.carType = carType;
    }

    public String getCarModelOtherDesc() {
        return carModelOtherDesc;
    }

    public void setCarModelOtherDesc(String carModelOtherDesc) {
        this.carModelOtherDesc = carModelOtherDesc;
    }

    /**
     * The platform finds this CREATOR by name when it rebuilds a GraphCar from a parcel; it
     * delegates to the parcel constructor.
     */
    public static final Creator<GraphCar> CREATOR = new Creator<GraphCar>() {
        @Override
        public GraphCar createFromParcel(Parcel in) {
            return new GraphCar(in);
        }

        @Override
        public GraphCar[] newArray(int size) {
            return new GraphCar[size];
        }
    };

    /**
     * Leaves carId at 0 and every reference field null, the state that Gson fills and that callers
     * build on with the setters.
     */
    public GraphCar() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the id first, then brand, model, province, the two
        // registration strings, policy, car type and the description last.
        dest.writeLong(carId);
        dest.writeParcelable(brand, flags);
        dest.writeParcelable(model, flags);
        dest.writeParcelable(province, flags);
        dest.writeString(regisBack);
        dest.writeString(regisFront);
        dest.writeParcelable(policy, flags);
        dest.writeParcelable(carType, flags);
        dest.writeString(carModelOtherDesc);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
