/*
 * Gson target for the master-data sync reply: nine lists of graph entries, one per master table,
 * plus one display flag, each bound to a snake_case key. The getters hand back the lists exactly
 * as Gson built them, with no copying or defaults.
 */
package com.welvazo.baseilertu.oic.response;

import com.welvazo.baseilertu.oic.graph.GraphCarBrand;
import com.welvazo.baseilertu.oic.graph.GraphCarModel;
import com.welvazo.baseilertu.oic.graph.GraphCarPolicyType;
import com.welvazo.baseilertu.oic.graph.GraphCarType;
import com.welvazo.baseilertu.oic.graph.GraphGender;
import com.welvazo.baseilertu.oic.graph.GraphInsuranceCompany;
import com.welvazo.baseilertu.oic.graph.GraphPartyFault;
import com.welvazo.baseilertu.oic.graph.GraphPictureType;
import com.welvazo.baseilertu.oic.graph.GraphProvince;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Result of master/sync_oic. A list the server leaves out stays null and is skipped on save. */
public class MasterDataResponse {
    /**
     * Some Java names differ from their keys, such as brands for car_brands and types for
     * car_types; match replies by key.
     */
    @SerializedName("car_brands")
    private List<GraphCarBrand> brands;
    @SerializedName("car_models")
    private List<GraphCarModel> models;
    @SerializedName("car_types")
    private List<GraphCarType> types;
    /**
     * Each element is a GraphInsuranceCompany, the input that InsuranceCompany.toRealm takes.
     */
    @SerializedName("insurance_companies")
    private List<GraphInsuranceCompany> insuranceCompanies;
    @SerializedName("provinces")
    private List<GraphProvince> provinces;
    /**
     * Genders, party faults and provinces are the inputs of the Gender, PartyAtFault and Province
     * converters, which each take one graph entry.
     */
    @SerializedName("genders")
    private List<GraphGender> genders;
    @SerializedName("party_faults")
    private List<GraphPartyFault> partyFaults;
    @SerializedName("car_policy_types")
    private List<GraphCarPolicyType> carPolicyTypes;
    /**
     * Each element is a GraphPictureType, the input of PictureType.toRealm.
     */
    @SerializedName("picture_types")
    private List<GraphPictureType> pictureTypes;
    /**
     * A primitive boolean, so a reply without this key reads as false, while a missing list reads
     * as null.
     */
    @SerializedName("is_display_uber_promotion_code")
    private boolean isDisplayUberPromotionCode;

    public List<GraphCarBrand> getBrands() {
        return brands;
    }

    public List<GraphCarModel> getModels() {
        return models;
    }

    public List<GraphCarType> getTypes() {
        return types;
    }

    public List<GraphInsuranceCompany> getInsuranceCompanies() {
        return insuranceCompanies;
    }

    public List<GraphProvince> getProvinces() {
        return provinces;
    }

    public List<GraphGender> getGenders() {
        return genders;
    }

    public List<GraphPartyFault> getPartyFaults() {
        return partyFaults;
    }

    public List<GraphCarPolicyType> getCarPolicyTypes() {
        return carPolicyTypes;
    }

    public List<GraphPictureType> getPictureTypes() {
        return pictureTypes;
    }

    public boolean isIsDisplayUberPromotionCode() {
        return isDisplayUberPromotionCode;
    }
}
