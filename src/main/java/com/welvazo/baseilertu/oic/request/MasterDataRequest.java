/*
 * Gson body with three string parameters, each sent under a key equal to its field name; only
 * setters exist, and a field left unset stays null.
 */
package com.welvazo.baseilertu.oic.request;

import com.google.gson.annotations.SerializedName;

public class MasterDataRequest {
    @SerializedName("criteria")
    private String criteria;
    @SerializedName("language")
    private String language;
    @SerializedName("version")
    private String version;

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
