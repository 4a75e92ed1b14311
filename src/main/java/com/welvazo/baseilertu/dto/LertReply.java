/*
 * Reads one reply from an XML element into four strings through XMLUtils, and carries them between
 * components as a Parcelable; the two constructors are the only places fields are set, and no
 * setter exists.
 */
package com.welvazo.baseilertu.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvazo.baseilertu.common.XMLUtils;

import org.w3c.dom.Element;

/**
 * One answer to a lert, read from a reply element: its text, status, time and answering station.
 */
public class LertReply implements Parcelable {

    private String message;
    private String status;
    private String replyDateTime;
    private String stationName;

    public LertReply(Element reply) {
        message = XMLUtils.getString(reply, "message");
        status = XMLUtils.getString(reply, "status");
        replyDateTime = XMLUtils.getString(reply, "replyDateTime");
        // The station name is read one level down, from the name child of the station element.
        stationName = XMLUtils.getString(XMLUtils.getElement(reply, "station"), "name");
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getReplyDateTime() {
        return replyDateTime;
    }

    public String getStationName() {
        return stationName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match LertReply(Parcel): message, status, replyDateTime, stationName; a
        // mismatch shifts every value into the wrong field.
        dest.writeString(message);
        dest.writeString(status);
        dest.writeString(replyDateTime);
        dest.writeString(stationName);
    }

    protected LertReply(Parcel in) {
        message = in.readString();
        status = in.readString();
        replyDateTime = in.readString();
        stationName = in.readString();
    }

    public static final Creator<LertReply> CREATOR = new Creator<LertReply>() {
        @Override
        public LertReply createFromParcel(Parcel in) {
            return new LertReply(in);
        }

        @Override
        public LertReply[] newArray(int size) {
            return new LertReply[size];
        }
    };
}
