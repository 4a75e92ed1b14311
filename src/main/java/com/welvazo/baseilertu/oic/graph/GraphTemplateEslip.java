/*
 * Gson model holding five text fragments for a template: deduction, driver and notice titles,
 * approver text and footer, each bound from the key in its annotation. It is not Parcelable, and
 * its accessors only get and set values.
 */
package com.welvazo.baseilertu.oic.graph;

import com.google.gson.annotations.SerializedName;

public class GraphTemplateEslip {
    @SerializedName("deduct_title")
    private String deductTitle;

    @SerializedName("driver_title")
    private String driverTitle;

    @SerializedName("footer")
    private String footer;

    /**
     * insurance_approver sits between footer and notice_title here, but field order has no effect
     * on JSON binding.
     */
    @SerializedName("insurance_approver")
    private String insuranceApprover;
    @SerializedName("notice_title")
    private String noticeTitle;

    public String getDeductTitle() {
        return deductTitle;
    }

    public void setDeductTitle(String deductTitle) {
        this.deductTitle = deductTitle;
    }

    public String getDriverTitle() {
        return driverTitle;
    }

    public void setDriverTitle(String driverTitle) {
        this.driverTitle = driverTitle;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getInsuranceApprover() {
        return insuranceApprover;
    }

    public void setInsuranceApprover(String insuranceApprover) {
        this.insuranceApprover = insuranceApprover;
    }
}
