package com.welvazo.baseilertu.oic.graph;

/**
 * One popup text of GraphDialog; like GraphDialog, the JSON keys are the field names.
 */
public class GraphDialogMessage {

    private String title;

    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
