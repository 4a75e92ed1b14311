/*
 * Gson-mapped envelope of a server reply: status code, title and body messages, a system error
 * message and a typed result. Each field is bound to its JSON key by @SerializedName, so the
 * annotation values, not the field names, must match the server. T has to be fixed by the type
 * given to Gson at parse time, or result comes back as generic maps.
 */
package com.welvazo.baseilertu.oic;

import com.google.gson.annotations.SerializedName;

public class Response<T> {
    @SerializedName("message_body")
    private String bodyMessage;

    @SerializedName("message_title")
    private String titleMessage;

    /**
     * Held as a String, so checks must compare text with equals rather than numbers.
     */
    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("result")
    private T result;

    @SerializedName("system_error_message")
    private String systemErrorMessage;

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

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getSystemErrorMessage() {
        return systemErrorMessage;
    }

    public void setSystemErrorMessage(String systemErrorMessage) {
        this.systemErrorMessage = systemErrorMessage;
    }
}
