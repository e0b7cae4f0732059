package com.norvaren.app.event;

/**
 * type 0 is today, 1 tomorrow; status is true when some food can still be booked.
 */
public class TodayFoodEmptyEvent {
    private int type;
    private boolean status;

    public TodayFoodEmptyEvent(int type, boolean status) {
        this.type = type;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
