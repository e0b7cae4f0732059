/*
 * Holds a failure reason and a status string, both set only by the constructor.
 */
package com.norvaren.app.event;

public class UploadImageFail {
    private String reason;
    private String status;

    public UploadImageFail(String reason, String status) {
        this.reason = reason;
        this.status = status;
    }
}
