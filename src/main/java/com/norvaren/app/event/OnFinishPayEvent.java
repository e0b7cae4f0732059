/*
 * Holds one success flag, given to the constructor and readable through isSuccess.
 */
package com.norvaren.app.event;

public class OnFinishPayEvent {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public OnFinishPayEvent(boolean success) {

        isSuccess = success;
    }
}
