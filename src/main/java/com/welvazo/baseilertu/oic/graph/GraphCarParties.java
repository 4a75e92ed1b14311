/*
 * Gson model for an accident party, with a car as a GraphCar, the driver's first and last name and
 * number, the party at fault and a token id. Its JSON keys match those of GraphCarOwner one for
 * one, so the two classes are interchangeable when parsing. Only the nested GraphCar is
 * Parcelable; this class is not.
 */
package com.welvazo.baseilertu.oic.graph;

import com.google.gson.annotations.SerializedName;

public class GraphCarParties {

    /**
     * The nested car_info object is parsed into a GraphCar, with the same keys and nested lookups
     * as everywhere else.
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
     * Held as a plain string under token_id; this class never reads or checks it.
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
