/*
 * Holds a single boolean menu flag, false until set, read and written through a plain getter and
 * setter.
 */
package com.welvazo.baseilertu.oic.graph;

public class GraphConfigMenu {

    private boolean isDisplayUberCode;

    public boolean isDisplayUberCode() {
        return isDisplayUberCode;
    }

    public void setDisplayUberCode(boolean displayUberCode) {
        isDisplayUberCode = displayUberCode;
    }

}
