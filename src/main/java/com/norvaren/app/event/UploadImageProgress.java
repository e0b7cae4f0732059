package com.norvaren.app.event;

/**
 * key and percent are set only through the constructor.
 */
public class UploadImageProgress {
    private String key;
    private double percent;

    public UploadImageProgress(String key, double percent) {
        this.key = key;
        this.percent = percent;
    }
}
