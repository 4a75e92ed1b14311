/*
 * Holds three fixed string constants: an app id, a build variant name and a file provider
 * authority.
 */
package com.welvazo.baseilertu;

public class AppConstants {

    public static final String APP_ID = "shoplomo";
    public static final String BUILD_VARIANT = "police_ilertu";
    public static final String FILE_PROVIDER_AUTHORITY = "com.welvazo.policeilu.fileprovider";
}
