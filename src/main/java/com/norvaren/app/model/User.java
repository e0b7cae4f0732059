/*
 * Holds the logged-in user's ids, token, contact and profile data and role. They are parcelled as
 * long, string, two longs, three strings and an int, and read back through CREATOR in that order.
 * AppService changes companyId and areaId through the setters and stores the user again before
 * asking the server to update them.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A logged-in user; userType 1 is a seller, 0 a buyer.
 */
public class User implements Parcelable
{
    private long userId;
    /**
     * The token travels inside the parcel with the rest of the user, so any component handed this
     * object gets it too.
     */
    private String token;
    private long companyId;
    private long areaId;
    private String phone;
    private String avatar;
    private String name;
    /**
     * A User built empty has userType 0, so it counts as a buyer until set.
     */
    private int userType;

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public long getCompanyId()
    {
        return companyId;
    }

    public void setCompanyId(long companyId)
    {
        this.companyId = companyId;
    }

    public long getAreaId()
    {
        return areaId;
    }

    public void setAreaId(long areaId)
    {
        this.areaId = areaId;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getUserType()
    {
        return userType;
    }

    public void setUserType(int userType)
    {
        this.userType = userType;
    }

    public User()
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
        dest.writeLong(this.userId);
        dest.writeString(this.token);
        dest.writeLong(this.companyId);
        dest.writeLong(this.areaId);
        dest.writeString(this.phone);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeInt(this.userType);
    }

    /**
     * companyId and areaId are both longs, so reading them in the wrong order here would swap them
     * without any error.
     */
    protected User(Parcel in)
    {
        this.userId = in.readLong();
        this.token = in.readString();
        this.companyId = in.readLong();
        this.areaId = in.readLong();
        this.phone = in.readString();
        this.avatar = in.readString();
        this.name = in.readString();
        this.userType = in.readInt();
    }

    public static final Creator<User> CREATOR = new Creator<User>()
    {
        public User createFromParcel(Parcel source)
        {
            return new User(source);
        }

        public User[] newArray(int size)
        {
            return new User[size];
        }
    };
}
