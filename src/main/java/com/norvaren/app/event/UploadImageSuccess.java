package com.norvaren.app.event;

/**
 * hash is the key of the uploaded image.
 */
public class UploadImageSuccess {
    private String hash;

    public UploadImageSuccess(String hash) {
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }
}
