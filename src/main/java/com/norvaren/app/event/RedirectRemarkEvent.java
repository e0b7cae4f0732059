package com.norvaren.app.event;

/**
 * Asks to edit the remark of the order row at position.
 */
public class RedirectRemarkEvent {
    private int position;

    public RedirectRemarkEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
