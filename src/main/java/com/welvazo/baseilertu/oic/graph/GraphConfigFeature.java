/*
 * A set of on/off feature flags that Gson reads from the feature_* keys, held in
 * GraphInsuranceCompany under config_feature. The fields are primitive booleans, so a key that is
 * missing from the JSON leaves its flag false instead of null. Every accessor only reads or writes
 * its own field.
 */
package com.welvazo.baseilertu.oic.graph;

import com.google.gson.annotations.SerializedName;

public class GraphConfigFeature {

    /**
     * Like the four flags below, this cannot be null, so a missing key and an explicit false look
     * the same to callers.
     */
    @SerializedName("feature_dry")
    private boolean featureDry;

    @SerializedName("feature_isp")
    private boolean featureIsp;

    @SerializedName("feature_k4k")
    private boolean featureK4k;

    @SerializedName("feature_lert")
    private boolean featureLert;

    @SerializedName("feature_roadside")
    private boolean featureRoadside;

    public boolean isFeatureDry() {
        return featureDry;
    }

    public void setFeatureDry(boolean featureDry) {
        this.featureDry = featureDry;
    }

    public boolean isFeatureIsp() {
        return featureIsp;
    }

    public void setFeatureIsp(boolean featureIsp) {
        this.featureIsp = featureIsp;
    }

    public boolean isFeatureK4k() {
        return featureK4k;
    }

    public void setFeatureK4k(boolean featureK4k) {
        this.featureK4k = featureK4k;
    }

    public boolean isFeatureLert() {
        return featureLert;
    }

    public void setFeatureLert(boolean featureLert) {
        this.featureLert = featureLert;
    }

    public boolean isFeatureRoadside() {
        return featureRoadside;
    }

    public void setFeatureRoadside(boolean featureRoadside) {
        this.featureRoadside = featureRoadside;
    }
}
