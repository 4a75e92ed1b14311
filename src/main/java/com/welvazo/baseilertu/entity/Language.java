/*
 * Parses one language's JSON once in the constructor and answers each getter from that object:
 * getCode reads the code field and every other getter returns one named section through section().
 */
package com.welvazo.baseilertu.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of one language: each getter gives one screen's texts as a JSON object string.
 */
public class Language {

    private final JSONObject data;

    public Language(String json) throws JSONException {
        // Malformed JSON throws JSONException here, so no Language is built from bad input.
        data = new JSONObject(json);
    }

    private String section(String name) {
        // A missing key yields "{}", so callers always get text they can parse as an object; a
        // present object comes back as its JSON text.
        return data.optString(name, "{}");
    }

    public String getCode() {
        // A missing code gives an empty string, not "{}".
        return data.optString("code");
    }

    public String getAlert_msg() {
        return section("alert_msg");
    }

    public String getChat() {
        return section("chat");
    }

    public String getCommon() {
        return section("common");
    }

    public String getFriend() {
        return section("friend");
    }

    public String getLert() {
        return section("lert");
    }

    public String getLogin() {
        return section("login");
    }

    public String getMore() {
        return section("more");
    }

    public String getPassword() {
        return section("password");
    }

    public String getPhoto() {
        return section("photo");
    }

    public String getProfile() {
        return section("profile");
    }

    public String getSetting() {
        return section("setting");
    }

    public String getSignUp() {
        return section("signUp");
    }

    public String getiCall() {
        return section("iCall");
    }

    public String getiGroup() {
        return section("iGroup");
    }
}
