/*
 * Models one shared alert message and its replies, built either from a DOM element or from an
 * Android Parcel. The Element constructor reads the required fields and converts the nested reply
 * elements into LertReply objects. When the note type is "json" it also parses the note text into
 * a NoteDetail. writeToParcel and the protected Parcel constructor must stay in the same field
 * order so a message survives passing between components. NoteDetail holds the parsed note and
 * formats it into Thai-labelled display text, picking the first or second party from its parties
 * list.
 */
package com.welvazo.baseilertu.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvazo.baseilertu.common.Utils;
import com.welvazo.baseilertu.common.XMLUtils;
import com.welvazo.baseilertu.oic.graph.GraphParties;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Parcelable so whole messages, including their replies and parsed note detail, can be put into
 * Android intents or bundles.
 */
public class LertMessage implements Parcelable {
    private String id;
    private String note;
    private String lastRepliedStatus;
    private String lertImageUrl;
    private String sharedDatetime;
    private String username;
    private String userImageUrl;
    private String userTel;
    private String userEmail;
    private double latitude;
    private double longitude;
    private String stationName;
    /**
     * Holds the parsed reply elements; both public constructors set it to a non-null list, though
     * setReplies can replace it with anything.
     */
    private List<LertReply> replies;
    /**
     * Compared case-insensitively against "json" to decide whether the note text is parsed into
     * noteDetail.
     */
    private String noteType;


    // ============ Key ===============
    // lert_by
    // lert_detail
    // lert_type
    // parties (Nested Object)

    private NoteDetail noteDetail;


    public LertMessage() {
        // Starts with an empty list so callers can add replies without a null check.
        replies = new ArrayList<LertReply>();
    }

    /**
     * Fields marked as required here are read through getElementsByTagName(...).item(0) with no
     * null check, so a missing element stops construction with a NullPointerException. Fields read
     * through XMLUtils are handled by that helper.
     */
    public LertMessage(Element element) {

        String valueString;
        id = element.getAttribute("id");
        note = XMLUtils.getString(element, "note");

        noteType = XMLUtils.getString(element, "note_type");

        if (noteType != null ) {
            // The comparison ignores case, so "JSON" and "Json" also trigger parsing; any other
            // value leaves noteDetail null.
            if (noteType.toLowerCase().equals("json")) {
                try {
                    noteDetail = new Gson().fromJson(note, NoteDetail.class);
                } catch (Exception e) {
                    // Malformed JSON is only logged, so construction carries on with noteDetail
                    // still null.
                    e.printStackTrace();
                }
            }
        }

        lertImageUrl = XMLUtils.getString(element, "sourceImageUrl");

        // Keeps the first 16 characters of the timestamp text. For a value shaped like
        // "YYYY-MM-DDTHH:MM:SS+zone", that leaves "YYYY-MM-DDTHH:MM", dropping seconds and zone.
        // Text shorter than 16 characters throws StringIndexOutOfBoundsException.
        sharedDatetime = element.getElementsByTagName("shareDateTime")
                .item(0).getTextContent().substring(0,16);

        // getElementsByTagName searches all descendants in document order, so this takes the first
        // "user" element found anywhere under the message.
        Element userElement = (Element) element.getElementsByTagName("user").item(0);
        // Joins the given and family names with one space; both elements must exist.
        username = userElement.getElementsByTagName("given").item(0).getTextContent() + " "
                + userElement.getElementsByTagName("family").item(0).getTextContent();

        userImageUrl = XMLUtils.getString(userElement, "imageUrl");
        userTel = XMLUtils.getString(userElement, "phone");
        userEmail = XMLUtils.getString(userElement, "email");

        Element locationElement = (Element) element.getElementsByTagName("location").item(0);
        // Latitude and longitude are read from the first matching tags under the location element.
        // Double.parseDouble throws NumberFormatException on non-numeric text.
        valueString = locationElement.getElementsByTagName("latitude")
                .item(0).getTextContent();
        latitude = Double.parseDouble(valueString);
        valueString = locationElement.getElementsByTagName("longitude")
                .item(0).getTextContent();
        longitude = Double.parseDouble(valueString);

        // The station name is read from the station sub-element through the XMLUtils helpers
        // rather than directly.
        Element stationElement = XMLUtils.getElement(element, "station");
        stationName = XMLUtils.getString(stationElement, "name");

        lastRepliedStatus = XMLUtils.getString(element, "lastRepliedStatus");

        List<LertReply> replyList = new ArrayList<LertReply>();
        // Collects every descendant "reply" element, not only direct children, and turns each into
        // a LertReply in document order.
        NodeList nodeList = element.getElementsByTagName("reply");
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element replyElement = (Element) nodeList.item(i);
            replyList.add(new LertReply(replyElement));
        }
        // Replaces the list only after all replies parsed, so a failing reply leaves no partly
        // built list assigned.
        replies = replyList;
    }

    public NoteDetail getNoteDetail() {
        return noteDetail;
    }

    public void setNoteDetail(NoteDetail noteDetail) {
        this.noteDetail = noteDetail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLastRepliedStatus() {
        return lastRepliedStatus;
    }

    public void setLastRepliedStatus(String lastRepliedStatus) {
        this.lastRepliedStatus = lastRepliedStatus;
    }

    public String getLertImageUrl() {
        return lertImageUrl;
    }

    public void setLertImageUrl(String lertImageUrl) {
        this.lertImageUrl = lertImageUrl;
    }

    public String getSharedDatetime() {
        return sharedDatetime;
    }

    public void setSharedDatetime(String sharedDatetime) {
        this.sharedDatetime = sharedDatetime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public List<LertReply> getReplies() {
        return replies;
    }

    public void setReplies(List<LertReply> replies) {
        this.replies = replies;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor below: strings, then the two
        // doubles, then stationName and noteType, then replies, then noteDetail. Reordering either
        // side corrupts every field read after the change.
        dest.writeString(this.id);
        dest.writeString(this.note);
        dest.writeString(this.lastRepliedStatus);
        dest.writeString(this.lertImageUrl);
        dest.writeString(this.sharedDatetime);
        dest.writeString(this.username);
        dest.writeString(this.userImageUrl);
        dest.writeString(this.userTel);
        dest.writeString(this.userEmail);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.stationName);
        dest.writeString(this.noteType);
        // Writes the replies list element by element through each LertReply's own writeToParcel.
        dest.writeTypedList(this.replies);
        // Passes the flags through so NoteDetail is written the same way the enclosing message is.
        dest.writeParcelable(this.noteDetail, flags);
    }

    protected LertMessage(Parcel in) {
        this.id = in.readString();
        this.note = in.readString();
        this.lastRepliedStatus = in.readString();
        this.lertImageUrl = in.readString();
        this.sharedDatetime = in.readString();
        this.username = in.readString();
        this.userImageUrl = in.readString();
        this.userTel = in.readString();
        this.userEmail = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.stationName = in.readString();
        this.noteType = in.readString();
        // Rebuilds the replies through LertReply.CREATOR, mirroring the writeTypedList call.
        this.replies = in.createTypedArrayList(LertReply.CREATOR);
        // The NoteDetail class loader is supplied so the nested class can be found when the parcel
        // is read back.
        this.noteDetail = in.readParcelable(NoteDetail.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<LertMessage> CREATOR = new Creator<LertMessage>() {
        @Override
        public LertMessage createFromParcel(Parcel source) {
            return new LertMessage(source);
        }

        @Override
        public LertMessage[] newArray(int size) {
            return new LertMessage[size];
        }
    };

    // Inner class

    public static class NoteDetail implements Parcelable {

        /**
         * SerializedName maps these JSON keys onto the fields when Gson parses the note text.
         */
        @SerializedName("lert_by")
        private String lertBy;

        @SerializedName("lert_type")
        private String lertType;

        @SerializedName("lert_detail")
        private String lertDetail;

        @SerializedName("parties")
        private List<GraphParties> graphParties;

        /**
         * Working fields overwritten on each toDisPlayClaim or toDisPlayClaimResult call. They are
         * not written to a Parcel, so they are empty again after a round trip.
         */
        private GraphParties carInfo;
        private GraphParties carParty;

        private String tel;

        /**
         * Reads in the same order writeToParcel writes: tel first, then lertBy, lertType,
         * lertDetail, and the parties list.
         */
        protected NoteDetail(Parcel in) {
            this.tel = in.readString();
            this.lertBy = in.readString();
            this.lertType = in.readString();
            this.lertDetail = in.readString();
            this.graphParties = in.createTypedArrayList(GraphParties.CREATOR);
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getLertBy() {
            return lertBy;
        }

        public List<GraphParties> getGraphParties() {
            return graphParties;
        }

        public void setGraphParties(List<GraphParties> graphParties) {
            this.graphParties = graphParties;
        }

        public void setLertBy(String lertBy) {
            this.lertBy = lertBy;
        }

        public String getLertType() {
            return lertType;
        }

        public void setLertType(String lertType) {
            this.lertType = lertType;
        }

        public String getLertDetail() {
            return lertDetail;
        }

        public void setLertDetail(String lertDetail) {
            this.lertDetail = lertDetail;
        }

        /**
         * The no-argument constructor lets Gson build instances when parsing the note JSON.
         */
        public NoteDetail() {
        }

        /**
         * Formats one party's driver name, insurer, plate with its province, and phone as
         * Thai-labelled lines. The Utils.stringNotNull helper wraps each field.
         */
        public String toDisPlayClaim(boolean isOwner) {

            StringBuilder stringBuilder = new StringBuilder();
            // Resetting first stops a party chosen by an earlier call leaking into this result.
            carInfo = null;
            carParty = null;

            if (getGraphParties() != null) {
                // Exactly two parties fill both slots. One party, or three or more, fill only
                // carInfo with the first, so carParty stays null.
                if (getGraphParties().size() == 2) {
                    carInfo = getGraphParties().get(0);
                    carParty = getGraphParties().get(1);
                } else if (!getGraphParties().isEmpty()) {
                    carInfo = getGraphParties().get(0);
                }
            }

            // Owners see the first party. Everyone else sees the second, and so does an owner
            // whose list is null or empty. Example: isOwner=false with a single party leaves
            // carParty null and returns "".
            if (isOwner && carInfo != null) {

                stringBuilder.append("ผู้ขับขี่ : " + Utils.stringNotNull(carInfo.getDriverName()));
                stringBuilder.append("\n");
                stringBuilder.append("บริษัทประกันภัย : " + Utils.stringNotNull(carInfo.getInsuranceCompany()));
                stringBuilder.append("\n");
                stringBuilder.append("ทะเบียนรถ : " + Utils.stringNotNull(carInfo.getLicense_plate()) + " " + Utils.stringNotNull(carInfo.getLicensePlateProvince()));
                stringBuilder.append("\n");
                stringBuilder.append("เบอร์โทร : " + Utils.stringNotNull(carInfo.getTel()));

            } else if (carParty != null) {
                stringBuilder.append("ผู้ขับขี่ : " + Utils.stringNotNull(carParty.getDriverName()));
                stringBuilder.append("\n");
                stringBuilder.append("บริษัทประกันภัย : " + Utils.stringNotNull(carParty.getInsuranceCompany()));
                stringBuilder.append("\n");
                stringBuilder.append("ทะเบียนรถ : " + Utils.stringNotNull(carParty.getLicense_plate()) + " " + Utils.stringNotNull(carParty.getLicensePlateProvince()));
                stringBuilder.append("\n");
                stringBuilder.append("เบอร์โทร : " + Utils.stringNotNull(carParty.getTel()));
            }

            return stringBuilder.toString();
        }

        /**
         * Uses the same party selection as toDisPlayClaim, but outputs each party's case result
         * instead of its contact details.
         */
        public String toDisPlayClaimResult(boolean isOwner) {

            StringBuilder stringBuilder = new StringBuilder();
            carInfo = null;
            carParty = null;

            if (getGraphParties() != null) {
                if (getGraphParties().size() == 2) {
                    carInfo = getGraphParties().get(0);
                    carParty = getGraphParties().get(1);
                } else if (!getGraphParties().isEmpty()) {
                    carInfo = getGraphParties().get(0);
                }
            }

            if (isOwner && carInfo != null) {
                // The owner's case result is appended as is, with no label or separator.
                stringBuilder.append(carInfo.getCaseResult());
            } else if (carParty != null) {
                // The second party's result is prefixed with a separator line, so it stands apart
                // from the owner's text shown above it.
                stringBuilder.append("======================================");
                stringBuilder.append("\n");
                stringBuilder.append(carParty.getCaseResult());
            }

            return stringBuilder.toString();
        }


        /**
         * Builds four labelled lines: reporter, contact phone, type and detail. They are joined by
         * newlines with none after the last, and each value goes through Utils.stringNotNull.
         */
        public String toDisplay() {
            StringBuilder result = new StringBuilder();
            String line1 = "ชื่อผู้แจ้ง : " + Utils.stringNotNull(getLertBy());
            String line2 = "เบอร์ติดต่อ : " + Utils.stringNotNull(getTel());
            String line3 = "ประเภท : " + Utils.stringNotNull(getLertType());
            String line4 = "รายละเอียด : " + Utils.stringNotNull(getLertDetail());

            result.append(line1).append("\n");
            result.append(line2).append("\n");
            result.append(line3).append("\n");
            result.append(line4);

            return result.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor above. carInfo and carParty are
            // deliberately left out.
            dest.writeString(this.tel);
            dest.writeString(this.lertBy);
            dest.writeString(this.lertType);
            dest.writeString(this.lertDetail);
            dest.writeTypedList(this.graphParties);
        }

        /**
         * CREATOR that Android uses to rebuild NoteDetail objects, including the call in
         * LertMessage's readParcelable.
         */
        public static final Creator<NoteDetail> CREATOR = new Creator<NoteDetail>() {
            @Override
            public NoteDetail createFromParcel(Parcel source) {
                return new NoteDetail(source);
            }

            @Override
            public NoteDetail[] newArray(int size) {
                return new NoteDetail[size];
            }
        };
    }

}
