/*
 * Extends the base lookup record with driver, insurer, plate, province, phone and case-result
 * strings, which Gson binds from the snake_case keys in the annotations. When parcelling, the base
 * class's fields go first through super.writeToParcel and super(in), followed by the six strings
 * in declaration order. Reading and writing must keep that same layering and order.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GraphParties extends BaseLookupGraph implements Parcelable {
    /**
     * The annotation strings are the JSON keys: renaming a Java field leaves the binding
     * unchanged, but editing an annotation string changes which key binds.
     */
    @SerializedName("driver_name")
    private String driverName;

    @SerializedName("insurance_company")
    private String insuranceCompany;

    @SerializedName("license_plate")
    private String license_plate;

    @SerializedName("license_plate_province")
    private String licensePlateProvince;

    @SerializedName("tel")
    private String tel;

    @SerializedName("case_result")
    private String caseResult;

    /**
     * super(in) consumes the base fields first, so the six reads here start exactly where
     * BaseLookupGraph's write ended.
     */
    public GraphParties(Parcel in) {
        super(in);
        driverName = in.readString();
        insuranceCompany = in.readString();
        license_plate = in.readString();
        licensePlateProvince = in.readString();
        tel = in.readString();
        caseResult = in.readString();
    }

    public static final Creator<GraphParties> CREATOR = new Creator<GraphParties>() {
        @Override
        public GraphParties createFromParcel(Parcel in) {
            return new GraphParties(in);
        }

        @Override
        public GraphParties[] newArray(int size) {
            return new GraphParties[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay first, because the constructor calls super(in) before it reads the subclass
        // strings.
        super.writeToParcel(parcel, i);
        parcel.writeString(driverName);
        parcel.writeString(insuranceCompany);
        parcel.writeString(license_plate);
        parcel.writeString(licensePlateProvince);
        parcel.writeString(tel);
        parcel.writeString(caseResult);
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }

    public String getLicensePlateProvince() {
        return licensePlateProvince;
    }

    public void setLicensePlateProvince(String licensePlateProvince) {
        this.licensePlateProvince = licensePlateProvince;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCaseResult() {
        return caseResult;
    }

    public void setCaseResult(String caseResult) {
        this.caseResult = caseResult;
    }

    /**
     * No file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
