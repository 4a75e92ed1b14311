/*
 * A car brand lookup item that adds a logo and a logo path to the fields of BaseLookupGraph and
 * can be passed as a Parcelable. The parent's fields are written first through super.writeToParcel
 * and read first through super(in), followed by logo and then logoPath. Both sides must keep that
 * order.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

public class GraphCarBrand extends BaseLookupGraph implements Parcelable {

    String logoPath;

    private String logo;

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.logo);
        dest.writeString(this.logoPath);
    }

    /**
     * Leaves both logo fields null so they can be filled by the setters or by deserialization.
     */
    public GraphCarBrand() {
    }

    protected GraphCarBrand(Parcel in) {
        super(in);
        this.logo = in.readString();
        this.logoPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a brand from a parcel through the protected constructor.
     */
    public static final Parcelable.Creator<GraphCarBrand> CREATOR = new Parcelable.Creator<GraphCarBrand>() {
        @Override
        public GraphCarBrand createFromParcel(Parcel in) {
            return new GraphCarBrand(in);
        }

        @Override
        public GraphCarBrand[] newArray(int size) {
            return new GraphCarBrand[size];
        }
    };
}
