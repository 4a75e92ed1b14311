/*
 * Holds a status code string plus a body message and a title message as a plain mutable value
 * object with getters and setters. The two-argument constructor leaves status_code null, and the
 * no-argument constructor leaves all three fields null.
 */
package com.welvazo.baseilertu.oic.adapter;

public class ClaimDiMessage {
    private String status_code;
    private String bodyMessage;
    private String titleMessage;

    public ClaimDiMessage() {
    }

    /**
     * The argument order is body, then title, in both constructors that take messages, which is
     * the reverse of the field order.
     */
    public ClaimDiMessage( String bodyMessage, String titleMessage) {
        this.bodyMessage = bodyMessage;
        this.titleMessage = titleMessage;
    }

    public ClaimDiMessage( String status_code, String bodyMessage, String titleMessage) {
        this.status_code = status_code;
        this.bodyMessage = bodyMessage;
        this.titleMessage = titleMessage;
    }

    public String getBodyMessage() {
        return bodyMessage;
    }

    public void setBodyMessage(String bodyMessage) {
        this.bodyMessage = bodyMessage;
    }

    public String getTitleMessage() {
        return titleMessage;
    }

    public void setTitleMessage(String titleMessage) {
        this.titleMessage = titleMessage;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}
