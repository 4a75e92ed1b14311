package com.welvazo.baseilertu.oic.utils;

public class Constant {
    public static final String REQUEST_CODE = "request_code";
    /** Delay in milliseconds before a timed result screen closes. */
    public static final long DURATION_SEC = 2000L;
}
