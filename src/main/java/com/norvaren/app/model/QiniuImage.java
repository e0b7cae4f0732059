/*
 * Carries the single token string a Qiniu upload needs; AppService reads it with getToken before
 * each upload.
 */
package com.norvaren.app.model;

/**
 * Upload token for Qiniu.
 */
public class QiniuImage
{
    private String token;

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public QiniuImage()
    {
    }
}
