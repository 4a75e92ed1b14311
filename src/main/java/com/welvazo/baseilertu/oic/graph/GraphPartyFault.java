/*
 * Adds a selected flag to a lookup record and parcels it as one byte after the base fields.
 */
package com.welvazo.baseilertu.oic.graph;

import android.os.Parcel;
import android.os.Parcelable;

public class GraphPartyFault extends BaseLookupGraph implements Parcelable {
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written as 1 or 0; the constructor treats any nonzero byte as true.
        parcel.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public GraphPartyFault() {
    }

    /**
     * super(in) must come first so that the byte read lines up after the base class's fields.
     */
    protected GraphPartyFault(Parcel in) {
        super(in);
        isSelected = in.readByte() != 0;
    }

    public static final Creator<GraphPartyFault> CREATOR = new Creator<GraphPartyFault>() {
        @Override
        public GraphPartyFault createFromParcel(Parcel in) {
            return new GraphPartyFault(in);
        }

        @Override
        public GraphPartyFault[] newArray(int size) {
            return new GraphPartyFault[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
