package com.welvazo.baseilertu.oic.graph;

import com.google.gson.annotations.SerializedName;

/** Localised words for buttons, titles and messages. */
public class GraphWordCommon {
    @SerializedName("btn_ok")
    private String btnOk;
    @SerializedName("btn_take_photo_again")
    private String btnTakePhotoAgain;
    @SerializedName("title_popup_mistake")
    private String titlePopupMistake;
    @SerializedName("lb_popup_try_again")
    private String lbPopupTryAgain;
    @SerializedName("lb_cannot_connect_internet")
    private String lbCannotConnectInternet;
    @SerializedName("lb_internet_timeout")
    private String lbInternetTimeout;
    @SerializedName("lb_success")
    private String lbSuccess;
    @SerializedName("lb_information_change_success")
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
