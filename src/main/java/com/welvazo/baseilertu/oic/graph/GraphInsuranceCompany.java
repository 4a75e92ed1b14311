/*
 * An insurance company lookup item that adds a phone number, a logo, a contact string, a broker
 * flag, a logo path and a GraphConfigFeature to BaseLookupGraph. Gson reads it from JSON, and it
 * can be passed as a Parcelable. The parcel carries the parent's fields, then tel, logo,
 * isContact, isBroker and logoPath in that order. configFeature is not written, so an instance
 * rebuilt from a parcel has it null.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GraphInsuranceCompany extends BaseLookupGraph implements Parcelable {

    @Expose
    private String tel;

    @Expose
    private String logo;

    /**
     * Held as a String despite its name, so any value under is_contact is kept as text and never
     * turned into a boolean.
     */
    @SerializedName("is_contact")
    private String isContact;

    @SerializedName("is_broker")
    private Boolean isBroker;

    @Expose
    private String logoPath;

    @SerializedName("config_feature")
    private GraphConfigFeature configFeature;

    public GraphInsuranceCompany() {
    }

    protected GraphInsuranceCompany(Parcel in) {
        super(in);
        this.tel = in.readString();
        this.logo = in.readString();
        this.isContact = in.readString();
        // The broker flag uses the same one-byte encoding as writeToParcel: 0 for null, 1 for true
        // and 2 for false.
        byte tmpIsBroker = in.readByte();
        this.isBroker = tmpIsBroker == 0 ? null : tmpIsBroker == 1;
        this.logoPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.tel);
        dest.writeString(this.logo);
        dest.writeString(this.isContact);
        // For example, isBroker false writes 2, and the constructor turns 2 back into false,
        // because tmpIsBroker == 1 is false.
        dest.writeByte((byte) (this.isBroker == null ? 0 : this.isBroker ? 1 : 2));
        dest.writeString(this.logoPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GraphInsuranceCompany> CREATOR = new Creator<GraphInsuranceCompany>() {
        @Override
        public GraphInsuranceCompany createFromParcel(Parcel source) {
            return new GraphInsuranceCompany(source);
        }

        @Override
        public GraphInsuranceCompany[] newArray(int size) {
            return new GraphInsuranceCompany[size];
        }
    };

    public String getIsContact() {
        return isContact;
    }

    public void setIsContact(String isContact) {
        this.isContact = isContact;
    }

    /**
     * This stays null after parceling, because neither writeToParcel nor the parcel constructor
     * handles it.
     */
    public GraphConfigFeature getConfigFeature() {
        return configFeature;
    }

    public void setConfigFeature(GraphConfigFeature configFeature) {
        this.configFeature = configFeature;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public Boolean getIsBroker() {
        return isBroker;
    }

    public void setIsBroker(Boolean broker) {
        isBroker = broker;
    }
}
