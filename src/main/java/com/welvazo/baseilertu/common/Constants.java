/*
 * Holds the app version sent with requests, the JPEG media type for uploads, two XML request
 * envelopes and every server endpoint. The envelopes are format strings with numbered positional
 * arguments, so callers must pass values in the order each template numbers them. MSG and OLD_MSG
 * carry the same fields in different orders: MSG takes appId first, while OLD_MSG takes it eighth.
 * Every endpoint is the base address joined directly to a path, so the base must end with "/" for
 * the paths to form proper addresses.
 */
package com.welvazo.baseilertu.common;

import com.welvazo.baseilertu.BuildConfig;

import okhttp3.MediaType;

/**
 * Server addresses and request templates. Every address is built on one base address: the system
 * property "baseilertu.baseUrl" when set (read once, when this class loads), else BuildConfig.BASE_URL.
 */
public final class Constants {

    /**
     * Also written into the currentVersion element of both envelopes when this class loads.
     */
    public static final String DEVICE_VERSION = BuildConfig.VERSION_NAME;

    /**
     * Media type for JPEG upload bodies.
     */
    public static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");

    // 1 appId, 2 request type, 3 deviceId, 4 username, 5 password, 6 language, 7 country,
    // 8 lastedUpdateDate, 9 body
    public static final String MSG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<lertParams type=\"%2$s\"><common>"
            + "<device><deviceType>ad</deviceType><deviceId>%3$s</deviceId><currentVersion>" + DEVICE_VERSION + "</currentVersion></device>"
            + "<authen><username>%4$s</username><password>%5$s</password></authen>"
            + "<language>%6$s</language><country>%7$s</country>"
            + "<lastedUpdateDate>%8$s</lastedUpdateDate><appId>%1$s</appId>"
            + "</common>%9$s</lertParams>";

    // 1 request type, 2 deviceId, 3 username, 4 password, 5 language, 6 country,
    // 7 lastedUpdateDate, 8 appId, 9 body
    public static final String OLD_MSG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<lertParams type=\"%1$s\"><common>"
            + "<device><deviceType>ad</deviceType><deviceId>%2$s</deviceId><currentVersion>" + DEVICE_VERSION + "</currentVersion></device>"
            + "<authen><username>%3$s</username><password>%4$s</password></authen>"
            + "<language>%5$s</language><country>%6$s</country>"
            + "<lastedUpdateDate>%7$s</lastedUpdateDate><appId>%8$s</appId>"
            + "</common>%9$s</lertParams>";

    /**
     * Resolved once during static initialization, before the address fields below, because static
     * fields initialize in source order. Setting the property after the class has loaded changes
     * none of the addresses.
     */
    private static final String BASE_URL = System.getProperty("baseilertu.baseUrl", BuildConfig.BASE_URL);

    /**
     * Each address is BASE_URL plus a path; for example, a base ending in "/" followed by
     * "ilertu/user-sign-in" gives the sign-in address.
     */
    public static final String URL_SIGN_IN = BASE_URL + "ilertu/user-sign-in";
    public static final String URL_SIGN_UP = BASE_URL + "ilertu/user-sign-up";
    public static final String URL_SIGN_UP_FACEBOOK = BASE_URL + "ilertu/user-sign-up-facebook";
    public static final String URL_RESET_PASSWORD = BASE_URL + "ilertu/user-password-reset";
    /**
     * The only path here that sits under ilertu/oic rather than directly under ilertu.
     */
    public static final String URL_GET_ACC = BASE_URL + "ilertu/oic/get-account-id";
    public static final String URL_GET_PROFILE = BASE_URL + "ilertu/user-get";
    public static final String URL_UPDATE_PROFILE = BASE_URL + "ilertu/user-update";
    public static final String URL_UPDATE_PASSWORD = BASE_URL + "ilertu/user-password-change";
    public static final String URL_SIGN_OUT = BASE_URL + "ilertu/user-sign-out";
    public static final String URL_LERT = BASE_URL + "ilertu/lerts-add";
    public static final String URL_GET_LERT = BASE_URL + "ilertu/lerts-get";
    public static final String URL_GET_LERTS = BASE_URL + "ilertu/lerts-list";
    /**
     * Friend, group, chat and push endpoints sit under shoplomo instead of ilertu.
     */
    public static final String URL_SEARCH_USER = BASE_URL + "shoplomo/friend-search";
    public static final String URL_ADD_FRIEND = BASE_URL + "shoplomo/friend-add";
    public static final String URL_RESPONSE = BASE_URL + "shoplomo/friend-accept";
    public static final String URL_GET_FRIENDS = BASE_URL + "shoplomo/friend-list";
    public static final String URL_ADD_GROUP_TOUR = BASE_URL + "shoplomo/group-add";
    public static final String URL_JOIN_GROUP = BASE_URL + "shoplomo/group-join";
    public static final String URL_GET_GROUPS = BASE_URL + "shoplomo/group-list-sync";
    public static final String URL_GET_MESSAGES = BASE_URL + "shoplomo/chat-list";
    public static final String URL_ADD_MESSAGE = BASE_URL + "shoplomo/chat-add";
    public static final String URL_ADD_REGISTRATION_ID = BASE_URL + "shoplomo/push-regid";

    /**
     * Private so the class serves only as a holder of constants.
     */
    private Constants() {
    }
}
