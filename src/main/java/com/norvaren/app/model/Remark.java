/*
 * Wraps one remark string and passes it through a Parcel as a single string, rebuilt by CREATOR
 * through the protected constructor.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A buyer remark on an order line.
 */
public class Remark implements Parcelable
{
    private String remark;

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public Remark()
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
        // A null remark is written and read back as null.
        dest.writeString(this.remark);
    }

    protected Remark(Parcel in)
    {
        this.remark = in.readString();
    }

    public static final Creator<Remark> CREATOR = new Creator<Remark>()
    {
        public Remark createFromParcel(Parcel source)
        {
            return new Remark(source);
        }

        public Remark[] newArray(int size)
        {
            return new Remark[size];
        }
    };
}
