/*
 * Copies a location fix from an AMapLocation into five plain fields. It carries them across
 * components as a Parcelable: two doubles, a float, a long and an int, read back by the protected
 * constructor through CREATOR in the same order.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;

/**
 * A location fix to upload, copied from an AMap fix.
 */
public class UserLocation implements Parcelable
{
    private double latitude;
    private double longitude;
    private float accuracy;
    private long time;
    private int errorCode;

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public float getAccuracy()
    {
        return accuracy;
    }

    public void setAccuracy(float accuracy)
    {
        this.accuracy = accuracy;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public UserLocation()
    {
    }

    /**
     * Overwrites every field from loc, so one object can be refilled with each new fix. loc must
     * not be null, since its getters are called directly. The error code is copied too, so a
     * failed fix is carried along with its code rather than dropped.
     */
    public void convertAMapLocation(AMapLocation loc)
    {
        this.latitude = loc.getLatitude();
        this.longitude = loc.getLongitude();
        this.accuracy = loc.getAccuracy();
        this.time = loc.getTime();
        this.errorCode = loc.getErrorCode();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // accuracy is a float and uses writeFloat; reading it back with readDouble would consume
        // the wrong amount of data and shift time and errorCode.
        dest.writeFloat(this.accuracy);
        dest.writeLong(this.time);
        dest.writeInt(this.errorCode);
    }

    protected UserLocation(Parcel in)
    {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.accuracy = in.readFloat();
        this.time = in.readLong();
        this.errorCode = in.readInt();
    }

    public static final Creator<UserLocation> CREATOR = new Creator<UserLocation>()
    {
        public UserLocation createFromParcel(Parcel source)
        {
            return new UserLocation(source);
        }

        public UserLocation[] newArray(int size)
        {
            return new UserLocation[size];
        }
    };
}
