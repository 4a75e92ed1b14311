/*
 * Describes one party: a token id, nested car details and fault choice, and the driver's names and
 * phone, each bound from JSON through its annotation key. The parcel form writes tokenId, then
 * carInfo and partyFault as nested Parcelables, then the three driver strings. The Parcel
 * constructor reads them back in that same order.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphParty implements Parcelable {
    @SerializedName("token_id")
    private String tokenId;

    @SerializedName("car_info")
    private GraphCar carInfo;

    @SerializedName("party_at_fault")
    private GraphPartyFault partyFault;

    @Expose
    @SerializedName("driver_first_name")
    private String fisrtName;

    @Expose
    @SerializedName("driver_last_name")
    private String lastName;

    @Expose
    @SerializedName("driver_number")
    private String phoneNumber;

    public GraphCar getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(GraphCar carInfo) {
        this.carInfo = carInfo;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String id) {
        this.tokenId = id;
    }

    public GraphPartyFault getPartyFault() {
        return partyFault;
    }

    public void setPartyFault(GraphPartyFault partyFault) {
        this.partyFault = partyFault;
    }

    public String getFisrtName() {
        return fisrtName;
    }

    public void setFisrtName(String fisrtName) {
        this.fisrtName = fisrtName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public static final Creator<GraphParty> CREATOR = new Creator<GraphParty>() {
        @Override
        public GraphParty createFromParcel(Parcel in) {
            return new GraphParty(in);
        }

        @Override
        public GraphParty[] newArray(int size) {
            return new GraphParty[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tokenId);
        // writeParcelable also records the concrete class name, which readParcelable needs,
        // together with a class loader, to rebuild the nested object; a null value is written as a
        // null marker and reads back as null.
        parcel.writeParcelable(carInfo, i);
        parcel.writeParcelable(partyFault, i);
        parcel.writeString(fisrtName);
        parcel.writeString(lastName);
        parcel.writeString(phoneNumber);
    }

    public GraphParty() {
    }

    protected GraphParty(Parcel in) {
        tokenId = in.readString();
        // The GraphCar class loader is passed so the recorded class resolves through the app's
        // loader rather than the framework default.
        carInfo = in.readParcelable(GraphCar.class.getClassLoader());
        partyFault = in.readParcelable(GraphPartyFault.class.getClassLoader());
        fisrtName = in.readString();
        lastName = in.readString();
        phoneNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
