package com.norvaren.app.event;

/**
 * Asks to take the red packets of activityId (0 when there is none).
 */
public class TakeRedPacketEvent {
    private long activityId;

    public TakeRedPacketEvent(long activityId) {
        this.activityId = activityId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }
}
