/*
 * Parcelable record of extra per-user data: two long ids, a food location, a starting price,
 * created and updated timestamps kept as strings, and a remark. writeToParcel and the Parcel
 * constructor handle the seven fields in the same order, so the record can be passed between
 * components or nested inside other parcelables. Any field added must be written and read at the
 * same position in both.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserExtends implements Parcelable
{
    private long extendsId;
    private long userId;
    private String foodLocation;
    /**
     * Kept as a double and parcelled with writeDouble, so readDouble must sit at the same
     * position.
     */
    private double startPrice;
    private String createdAt;
    private String updatedAt;
    private String remark;

    public double getStartPrice()
    {
        return startPrice;
    }

    public void setStartPrice(double startPrice)
    {
        this.startPrice = startPrice;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public long getExtendsId()
    {
        return extendsId;
    }

    public void setExtendsId(long extendsId)
    {
        this.extendsId = extendsId;
    }

    public String getFoodLocation()
    {
        return foodLocation;
    }

    public void setFoodLocation(String foodLocation)
    {
        this.foodLocation = foodLocation;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    /**
     * Leaves the ids and price at 0 and the strings null until the setters are called.
     */
    public UserExtends()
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
        // This order (two longs, a string, a double, then three strings) is the wire layout that
        // the Parcel constructor relies on.
        dest.writeLong(this.extendsId);
        dest.writeLong(this.userId);
        dest.writeString(this.foodLocation);
        dest.writeDouble(startPrice);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.remark);
    }

    /**
     * Reads back in the write order; a mismatch shifts every later field and corrupts it.
     */
    protected UserExtends(Parcel in)
    {
        this.extendsId = in.readLong();
        this.userId = in.readLong();
        this.foodLocation = in.readString();
        this.startPrice = in.readDouble();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.remark = in.readString();
    }

    /**
     * Looked up by Parcel, for example by readParcelable in the classes that hold a UserExtends,
     * to rebuild instances.
     */
    public static final Creator<UserExtends> CREATOR = new Creator<UserExtends>()
    {
        public UserExtends createFromParcel(Parcel source)
        {
            return new UserExtends(source);
        }

        public UserExtends[] newArray(int size)
        {
            return new UserExtends[size];
        }
    };
}
