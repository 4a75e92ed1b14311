/*
 * Carries the data of an accident report between two car parties as a Gson-mapped object. Each
 * field's JSON key comes from its @SerializedName, not from its Java name, and the nested CarParty
 * is written as an object under car_party. Callers fill it through the setters and hand it to
 * Gson, which reads and writes the fields directly and ignores the accessors. Unset strings stay
 * null and, under Gson's default settings, are left out of the output. carId, isAccept and
 * isHasCarParty are primitives, so they always appear, as 0 or false if never set.
 */
package com.welvazo.baseilertu.oic.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarAccidentRequest {

    /**
     * This is a primitive long, so a request that never calls setCarId sends car_id as 0 instead
     * of leaving it out.
     */
    @SerializedName("car_id")
    @Expose
    private long carId;
    @SerializedName("acc_id")
    @Expose
    private String accountId;
    @SerializedName("ins_id")
    @Expose
    private String insId;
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
     * The JSON key owner_token_id does not match the field name myToken, and getMyToken/setMyToken
     * follow the field, so the key can only be changed here.
     */
    @SerializedName("owner_token_id")
    @Expose
    private String myToken;
    @SerializedName("parties_token")
    @Expose
    private String partyToken;
    @SerializedName("is_accept")
    @Expose
    private boolean isAccept;

    @SerializedName("token_id")
    @Expose
    private String tokenId;

    @SerializedName("task_id")
    private String taskId;
    @SerializedName("my_token_id")
    @Expose
    private String myTokenId;

    @SerializedName("fault_id")
    @Expose
    private String faultId;
    /**
     * Nothing in this class ties this flag to carParty, so isHasCarParty can be true while
     * carParty is null, or the other way round.
     */
    @SerializedName("is_has_car_party")
    @Expose
    private boolean isHasCarParty;

    @SerializedName("car_party")
    @Expose
    private CarParty carParty;

    /**
     * Written under car_party as {"party_token_id": ...}. Its only constructor takes the token, so
     * code that creates one supplies the token up front, though setPartyTokenId can replace it
     * later.
     */
    public static class CarParty {

        public CarParty(String partyTokenId){
            this.partyTokenId = partyTokenId;
        }

        @SerializedName("party_token_id")
        private String partyTokenId;

        public String getPartyTokenId() {
            return partyTokenId;
        }

        public void setPartyTokenId(String partyTokenId) {
            this.partyTokenId = partyTokenId;
        }
    }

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

    /**
     * Gson maps is_accept from the field, not from this getter, so the getter's name has no effect
     * on the JSON key.
     */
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

    public String getFaultId() {
        return faultId;
    }

    public void setFaultId(String faultId) {
        this.faultId = faultId;
    }

    public CarParty getCarParty() {
        return carParty;
    }

    public void setCarParty(CarParty carParty) {
        this.carParty = carParty;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public boolean isHasCarParty() {
        return isHasCarParty;
    }

    public void setHasCarParty(boolean hasCarParty) {
        isHasCarParty = hasCarParty;
    }
}
