/*
 * Gson model for one party in an accident: the car as a GraphCar, the driver's first and last name
 * and number, the party at fault and a token id. It is not Parcelable, although the GraphCar it
 * holds is. Its fields and JSON keys are the same as GraphCarParties, so the same JSON parses into
 * either class.
 */
package com.welvazo.baseilertu.oic.graph;

import com.google.gson.annotations.SerializedName;

public class GraphCarOwner {

    /**
     * The nested car_info object is parsed into a full GraphCar, with that class's own nested
     * lookups.
     */
    @SerializedName("car_info")
    private GraphCar carInfo;

    @SerializedName("driver_first_name")
    private String driverFirstName;

    @SerializedName("driver_last_name")
    private String driverLastName;

    @SerializedName("driver_number")
    private String driverNumber;

    @SerializedName("party_at_fault")
    private GraphPartyFault partyFault;

    /**
     * Kept as a raw string under token_id; this class never reads or checks it.
     */
    @SerializedName("token_id")
    private String tokenId;

    public GraphCar getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(GraphCar carInfo) {
        this.carInfo = carInfo;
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

    public GraphPartyFault getPartyFault() {
        return partyFault;
    }

    public void setPartyFault(GraphPartyFault partyFault) {
        this.partyFault = partyFault;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
