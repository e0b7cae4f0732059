/*
 * Parcelable holder of an image's upload key, local path and remote url, so it can be passed
 * between screens. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image to upload: hash is the upload key, localUrl the local file, url the remote image.
 */
public class BaseImage implements Parcelable
{
    private String hash;
    private String localUrl;
    private String url;

    public String getHash()
    {
        return hash;
    }

    public void setHash(String hash)
    {
        this.hash = hash;
    }

    public String getLocalUrl()
    {
        return localUrl;
    }

    public void setLocalUrl(String localUrl)
    {
        this.localUrl = localUrl;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public BaseImage()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order is hash, localUrl, url; the reading constructor depends on this exact order.
        dest.writeString(this.hash);
        dest.writeString(this.localUrl);
        dest.writeString(this.url);
    }

    protected BaseImage(Parcel in)
    {
        // Reads in the same order as they were written. Swapping two lines would put values into
        // the wrong fields without any error. Null strings survive the round trip.
        this.hash = in.readString();
        this.localUrl = in.readString();
        this.url = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel. A Parcelable without it
     * cannot be read back.
     */
    public static final Creator<BaseImage> CREATOR = new Creator<BaseImage>()
    {
        public BaseImage createFromParcel(Parcel source)
        {
            return new BaseImage(source);
        }

        public BaseImage[] newArray(int size)
        {
            return new BaseImage[size];
        }
    };
}
