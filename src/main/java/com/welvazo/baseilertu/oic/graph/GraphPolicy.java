/*
 * Models an insurance policy bound from JSON: code, dates, ids, type, owner name and phone, plus
 * nested insurer and car-policy-type objects. writeToParcel emits the nine strings and two nested
 * Parcelables in one fixed interleaving. The Parcel constructor, reached through CREATOR, must
 * read them in that identical interleaving.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class GraphPolicy implements Parcelable {
    @SerializedName("policy_code")
    private String code;

    /**
     * Start and end dates stay as the raw strings from policy_startdate and policy_enddate, with
     * no parsing or range check here.
     */
    @SerializedName("policy_enddate")
    private String endDate;

    @SerializedName("policy_ins_id")
    private String insId;

    @SerializedName("policy_type_id")
    private String policyTypeId;

    /**
     * Written with writeParcelable, so GraphInsuranceCompany must be Parcelable; it is rebuilt
     * using its own class loader.
     */
    @SerializedName("policy_insurer")
    private GraphInsuranceCompany insurer;

    @SerializedName("policy_startdate")
    private String startDate;

    /**
     * type holds the policy_type string, while carPolicyType holds a separate nested object from
     * car_policy_type; policyTypeId is a third, independent string.
     */
    @SerializedName("policy_type")
    private String type;

    @SerializedName("owner_first_name")
    private String ownerFirstName;

    @SerializedName("owner_last_name")
    private String ownerLastName;

    @SerializedName("owner_phone_number")
    private String ownerPhoneNumber;

    @SerializedName("car_policy_type")
    private GraphCarPolicyType carPolicyType;

    /**
     * Reads in exactly the write order: code, endDate, insId, policyTypeId, insurer, startDate,
     * type, the three owner strings, then carPolicyType. The nested insurer sits mid-stream, so
     * moving it or any read before it shifts every later field.
     */
    protected GraphPolicy(Parcel in) {
        code = in.readString();
        endDate = in.readString();
        insId = in.readString();
        policyTypeId = in.readString();
        insurer = in.readParcelable(GraphInsuranceCompany.class.getClassLoader());
        startDate = in.readString();
        type = in.readString();
        ownerFirstName = in.readString();
        ownerLastName = in.readString();
        ownerPhoneNumber = in.readString();
        carPolicyType = in.readParcelable(GraphCarPolicyType.class.getClassLoader());
    }

    public GraphCarPolicyType getCarPolicyType() {
        return carPolicyType;
    }

    public void setCarPolicyType(GraphCarPolicyType carPolicyType) {
        this.carPolicyType = carPolicyType;
    }

    public static final Creator<GraphPolicy> CREATOR = new Creator<GraphPolicy>() {
        @Override
        public GraphPolicy createFromParcel(Parcel in) {
            return new GraphPolicy(in);
        }

        @Override
        public GraphPolicy[] newArray(int size) {
            return new GraphPolicy[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInsId() {
        return insId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public GraphInsuranceCompany getInsurer() {
        return insurer;
    }

    public void setInsurer(GraphInsuranceCompany insurer) {
        this.insurer = insurer;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwnerFirstName() {
        return ownerFirstName;
    }

    public void setOwnerFirstName(String ownerFirstName) {
        this.ownerFirstName = ownerFirstName;
    }

    public String getOwnerLastName() {
        return ownerLastName;
    }

    public void setOwnerLastName(String ownerLastName) {
        this.ownerLastName = ownerLastName;
    }

    public String getOwnerPhoneNumber() {
        return ownerPhoneNumber;
    }

    public String getPolicyTypeId() {
        return policyTypeId;
    }

    public void setPolicyTypeId(String policyTypeId) {
        this.policyTypeId = policyTypeId;
    }

    public void setOwnerPhoneNumber(String ownerPhoneNumber) {
        this.ownerPhoneNumber = ownerPhoneNumber;
    }

    /**
     * Leaves every string and both nested objects null until setters fill them.
     */
    public GraphPolicy() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(endDate);
        parcel.writeString(insId);
        parcel.writeString(policyTypeId);
        // Each nested object is prefixed by its class name; a null insurer or carPolicyType writes
        // a null marker that reads back as null.
        parcel.writeParcelable(insurer, i);
        parcel.writeString(startDate);
        parcel.writeString(type);
        parcel.writeString(ownerFirstName);
        parcel.writeString(ownerLastName);
        parcel.writeString(ownerPhoneNumber);
        parcel.writeParcelable(carPolicyType, i);
    }

    @Override
    public int describeContents() {
        // No file descriptors are in the payload.
        return 0;
    }
}
