/*
 * Holds localised words for buttons, popup titles and messages, with read-only getters. The fields
 * have no SerializedName, so Gson would map them by their field names. Nothing in the class sets
 * them, so the instance BaseOICActivity creates with new returns null from every getter.
 */
package com.welvazo.baseilertu.oic.graph;

/** Localised words for buttons, titles and messages. */
public class GraphWordCommon {
    private String btnOk;
    private String btnTakePhotoAgain;
    private String titlePopupMistake;
    private String lbPopupTryAgain;
    private String lbCannotConnectInternet;
    private String lbInternetTimeout;
    private String lbSuccess;
    private String lbInformationChangeSuccess;

    public String getBtnOk() {
        return btnOk;
    }

    public String getBtnTakePhotoAgain() {
        return btnTakePhotoAgain;
    }

    public String getTitlePopupMistake() {
        return titlePopupMistake;
    }

    public String getLbPopupTryAgain() {
        return lbPopupTryAgain;
    }

    public String getLbCannotConnectInternet() {
        return lbCannotConnectInternet;
    }

    public String getLbInternetTimeout() {
        return lbInternetTimeout;
    }

    public String getLbSuccess() {
        return lbSuccess;
    }

    public String getLbInformationChangeSuccess() {
        return lbInformationChangeSuccess;
    }
}
