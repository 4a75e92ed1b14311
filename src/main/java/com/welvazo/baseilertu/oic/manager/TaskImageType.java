/*
 * Image types keyed by short server codes that often differ from the constant names, as SIGNATURE
 * maps to PT05. fromCode ignores case and returns NOT_FOUND for null or unknown codes, never null.
 */
package com.welvazo.baseilertu.oic.manager;

public enum TaskImageType {
    NOT_FOUND(""),
    OC01("OC01"),
    OC02("OC02"),
    SIGNATURE("PT05"),
    K4K("PK01"),
    PROFILE("PROFILE"),
    CAR_REGIS("CR01"),
    DAMAGE("DM01"),
    DRIVER_LICENSE_FRONT("PD01"),
    DRIVER_LICENSE_BACK("PD02"),
    ID_CARD_FRONT("PD03"),
    ID_CARD_BACK("PD04");

    private String code;
    TaskImageType(String code) {
        this.code = code;
    }
    public static TaskImageType fromCode(String code) {
        if (code != null) {
            for (TaskImageType value : values())
                if (code.equalsIgnoreCase(value.code))
                    return value;
        }
        return NOT_FOUND;
    }

    public String getCode() {
        return code;
    }

}
