/*
 * A holder for dialog content: a nullable active flag and three GraphDialogMessage entries, for
 * the popup, the add-car success screen and the QR popup. isActive is a Boolean, so a null value
 * stays apart from false, and callers must check for null before unboxing it.
 */
package com.welvazo.baseilertu.oic.graph;

public class GraphDialog {

    /**
     * A null value here is distinct from false, and unboxing it directly would throw.
     */
    private Boolean isActive;

    private GraphDialogMessage popup;

    private GraphDialogMessage screenAddCarSuccess;

    private GraphDialogMessage popupQr;

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public GraphDialogMessage getPopup() {
        return popup;
    }

    public void setPopup(GraphDialogMessage popup) {
        this.popup = popup;
    }

    public GraphDialogMessage getScreenAddCarSuccess() {
        return screenAddCarSuccess;
    }

    public void setScreenAddCarSuccess(GraphDialogMessage screenAddCarSuccess) {
        this.screenAddCarSuccess = screenAddCarSuccess;
    }

    public GraphDialogMessage getPopupQr() {
        return popupQr;
    }

    public void setPopupQr(GraphDialogMessage popupQr) {
        this.popupQr = popupQr;
    }
}
