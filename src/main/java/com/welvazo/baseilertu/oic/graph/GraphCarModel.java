/*
 * A car model lookup item that carries the id of its brand and a nullable isOther flag on top of
 * the BaseLookupGraph fields. Gson reads it under the brand_id and is_other keys, and it can be
 * passed as a Parcelable. The parent's fields come first in the parcel, then brandId and then the
 * flag.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GraphCarModel extends BaseLookupGraph implements Parcelable {

    @SerializedName("brand_id")
    public String brandId;

    @SerializedName("is_other")
    public Boolean isOther;

    protected GraphCarModel(Parcel in) {
        super(in);
        this.brandId = in.readString();
        // The Boolean is stored as one byte: 0 stands for null, 1 for true and 2 for false. For
        // example, false is written as 2, and reading 2 gives tmpIsOther == 1, which is false, so
        // the value survives the round trip.
        byte tmpIsOther = in.readByte();
        this.isOther = tmpIsOther == 0 ? null : tmpIsOther == 1;
    }

    public void writeToParcel(Parcel dest, int i) {
        super.writeToParcel(dest, i);
        dest.writeString(this.brandId);
        // This mapping must stay in step with the constructor above, because a plain 0/1 encoding
        // could not keep null apart from false.
        dest.writeByte((byte) (this.isOther == null ? 0 : this.isOther ? 1 : 2));
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public Boolean getOther() {
        return isOther;
    }

    public void setOther(Boolean other) {
        isOther = other;
    }

    public GraphCarModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GraphCarModel> CREATOR = new Parcelable.Creator<GraphCarModel>() {
        @Override
        public GraphCarModel createFromParcel(Parcel source) {
            return new GraphCarModel(source);
        }

        @Override
        public GraphCarModel[] newArray(int size) {
            return new GraphCarModel[size];
        }
    };
}
