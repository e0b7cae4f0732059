package com.norvaren.app.event;

/**
 * True shows the new-order tip on the seller order tab; false hides it.
 */
public class HasNewOrderEvent {
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public HasNewOrderEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
