/*
 * Gson-mapped request body for an accident report that also names the place and the party at
 * fault. Callers fill it through setters, and Gson serializes it field by field using each
 * @SerializedName key. It shares most keys with CarAccidentRequest, but the value in myToken is
 * written as my_token here rather than owner_token_id, so the two types are not interchangeable as
 * JSON. Null strings are omitted under Gson's defaults, while carId and isAccept are primitives
 * that are always sent, as 0 or false when unset.
 */
package com.welvazo.baseilertu.oic.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class K4KRequest {

    @SerializedName("task_id")
    private String taskId;

    @SerializedName("car_id")
    @Expose
    private long carId;
    @SerializedName("acc_id")
    @Expose
    private String accountId;
    @SerializedName("ins_id")
    @Expose
    private String insId;

    /**
     * accident_place and party_fault_id are the keys this type adds. CarAccidentRequest has
     * fault_id instead.
     */
    @SerializedName("accident_place")
    @Expose
    private String accidentPlace;
    @SerializedName("party_fault_id")
    @Expose
    private String partyFaultId;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("driver_first_name")
    @Expose
    private String driverFirstName;
    @SerializedName("driver_last_name")
    @Expose
    private String driverLastName;


    @SerializedName("driver_number")
    @Expose
    private String driverNumber;
    /**
     * The field myToken maps to my_token, and myTokenId below maps to my_token_id. These are
     * separate keys, and each is sent when set.
     */
    @SerializedName("my_token")
    @Expose
    private String myToken;
    @SerializedName("parties_token")
    @Expose
    private String partyToken;
    /**
     * This is a primitive boolean, so a request built without calling setAccept still sends
     * is_accept as false.
     */
    @SerializedName("is_accept")
    @Expose
    private boolean isAccept;
    @SerializedName("my_token_id")
    @Expose
    private String myTokenId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public String getInsId() {
        return insId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAccidentPlace() {
        return accidentPlace;
    }

    public void setAccidentPlace(String accidentPlace) {
        this.accidentPlace = accidentPlace;
    }

    public String getPartyFaultId() {
        return partyFaultId;
    }

    public void setPartyFaultId(String partyFaultId) {
        this.partyFaultId = partyFaultId;
    }

    public String getDriverFirstName() {
        return driverFirstName;
    }

    public void setDriverFirstName(String driverFirstName) {
        this.driverFirstName = driverFirstName;
    }

    public String getDriverLastName() {
        return driverLastName;
    }

    public void setDriverLastName(String driverLastName) {
        this.driverLastName = driverLastName;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public String getMyToken() {
        return myToken;
    }

    public void setMyToken(String myToken) {
        this.myToken = myToken;
    }

    public String getPartyToken() {
        return partyToken;
    }

    public void setPartyToken(String partyToken) {
        this.partyToken = partyToken;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMyTokenId() {
        return myTokenId;
    }

    public void setMyTokenId(String myTokenId) {
        this.myTokenId = myTokenId;
    }
}
