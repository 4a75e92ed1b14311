/*
 * Province lookup record that adds a title and a numeric geoId to the base lookup fields. Its
 * convenience constructors preset the inherited id and name. Parcelling appends geoId and then
 * title after the base fields.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class GraphProvince extends BaseLookupGraph implements Parcelable {
    private String title;

    @Expose
    @SerializedName("geo_id")
    private int geoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GraphProvince() {
    }

    /**
     * Sets only the inherited id, so name and title stay null and geoId stays 0.
     */
    public GraphProvince(String id) {
        this.id = id;
    }

    /**
     * Presets both inherited fields, while title stays null and geoId stays 0.
     */
    public GraphProvince(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getGeoId() {
        return geoId;
    }

    public void setGeoId(int geoId) {
        this.geoId = geoId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // geoId and title follow the base fields, matching super(in) then the reads in the constructor.
        parcel.writeInt(this.geoId);
        parcel.writeString(this.title);
    }

    protected GraphProvince(Parcel in) {
        super(in);
        geoId = in.readInt();
        title = in.readString();
    }

    public static final Creator<GraphProvince> CREATOR = new Creator<GraphProvince>() {
        @Override
        public GraphProvince createFromParcel(Parcel in) {
            return new GraphProvince(in);
        }

        @Override
        public GraphProvince[] newArray(int size) {
            return new GraphProvince[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
