/*
 * Holds two compile-time constants: the application mode, set to Tester, and IS_SHOWN_LOG, set to
 * true.
 */
package com.welvazo.baseilertu.oic;

import com.welvazo.baseilertu.oic.model.AuthenticationModel;

public class Config {
    public static final AuthenticationModel.ApplicationMode MODE = AuthenticationModel.ApplicationMode.Tester;
    public static final boolean IS_SHOWN_LOG = true;
}
