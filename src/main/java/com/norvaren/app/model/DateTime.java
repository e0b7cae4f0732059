/*
 * Holds a start and end time as two strings and moves them between Android components as a
 * Parcelable: writeToParcel writes startDate then endDate, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A time range as "yyyy-MM-dd HH:mm:ss" strings; endDate may be null.
 */
public class DateTime implements Parcelable
{
    private String startDate;
    private String endDate;

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public DateTime()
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
        // writeString also takes null, so a range with no endDate comes back with a null endDate,
        // not an empty string.
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
    }

    protected DateTime(Parcel in)
    {
        this.startDate = in.readString();
        this.endDate = in.readString();
    }

    public static final Creator<DateTime> CREATOR = new Creator<DateTime>()
    {
        public DateTime createFromParcel(Parcel source)
        {
            return new DateTime(source);
        }

        public DateTime[] newArray(int size)
        {
            return new DateTime[size];
        }
    };
}
