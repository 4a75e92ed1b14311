/*
 * Image groups with their server codes. fromCode ignores case and returns NOT_FOUND for null or
 * unmatched input, so it never returns null.
 */
package com.welvazo.baseilertu.oic.manager;

public enum  TaskImageGroup {
	NOT_FOUND(""),
	ACCESSORY("ACCESSORY"),
	BODY_PART("BODYPART"),
	DAMAGE("DAMAGE"),
	DOCUMENT("DOCUMENT"),
	K4K("K4K"),
	SIGNATURE("SIGNATURE");

	private String code;

	TaskImageGroup(String code) {
		this.code = code;
	}
	public String getCode() {
		return code;
	}
	public static TaskImageGroup fromCode(String code) {
		if (code != null) {
			for (TaskImageGroup value : values())
				if (code.equalsIgnoreCase(value.code))
					return value;
		}
		return NOT_FOUND;
	}
}
