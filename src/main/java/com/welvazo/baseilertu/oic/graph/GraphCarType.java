/*
 * Adds logo and logoPath to the lookup fields. They have no SerializedName, so Gson maps them by
 * their field names. Its parcel is the base layout followed by these two strings, and its own
 * CREATOR reads it back through the Parcel constructor.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Car type lookup entry with logo fields, written like GraphCarBrand.
 */
public class GraphCarType extends BaseLookupGraph implements Parcelable {

    private String logo;

    private String logoPath;

    public GraphCarType() {
    }

    protected GraphCarType(Parcel in) {
        // Reads the class name and the base fields first, so the logo strings are read at the
        // right offset.
        super(in);
        this.logo = in.readString();
        this.logoPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (base, logo, logoPath) must match the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.logo);
        dest.writeString(this.logoPath);
    }

    public static final Parcelable.Creator<GraphCarType> CREATOR = new Parcelable.Creator<GraphCarType>() {
        @Override
        public GraphCarType createFromParcel(Parcel in) {
            return new GraphCarType(in);
        }

        @Override
        public GraphCarType[] newArray(int size) {
            return new GraphCarType[size];
        }
    };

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
}
