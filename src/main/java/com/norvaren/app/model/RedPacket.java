/*
 * Describes one red packet, with its activity and packet ids, type, amounts, name, end time and
 * remaining count, and moves it between components as a Parcelable. writeToParcel writes two
 * longs, an int, two doubles, two strings and an int. The protected constructor, reached through
 * CREATOR, reads them in that same order.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red packet; type 1 pays 1 fen under minMoney, type 2 takes money off the total.
 */
public class RedPacket implements Parcelable
{
    private long activityId;
    private long redPacketId;
    /**
     * Only types 1 and 2 are described; the default 0 of an empty RedPacket is neither.
     */
    private int type;
    /**
     * Both amounts are doubles, so values like 0.1 are held approximately, not exactly.
     */
    private double money;
    private double minMoney;
    private String name;
    private String endTime;
    /**
     * remainNum is an int count and is the last value in the parcel.
     */
    private int remainNum;

    public long getActivityId()
    {
        return activityId;
    }

    public void setActivityId(long activityId)
    {
        this.activityId = activityId;
    }

    public long getRedPacketId()
    {
        return redPacketId;
    }

    public void setRedPacketId(long redPacketId)
    {
        this.redPacketId = redPacketId;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public double getMoney()
    {
        return money;
    }

    public void setMoney(double money)
    {
        this.money = money;
    }

    public double getMinMoney()
    {
        return minMoney;
    }

    public void setMinMoney(double minMoney)
    {
        this.minMoney = minMoney;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public int getRemainNum()
    {
        return remainNum;
    }

    public void setRemainNum(int remainNum)
    {
        this.remainNum = remainNum;
    }

    public RedPacket()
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
        dest.writeLong(this.activityId);
        dest.writeLong(this.redPacketId);
        dest.writeInt(this.type);
        dest.writeDouble(this.money);
        dest.writeDouble(this.minMoney);
        dest.writeString(this.name);
        dest.writeString(this.endTime);
        dest.writeInt(this.remainNum);
    }

    /**
     * Two longs lead the parcel. Swapping activityId and redPacketId here would raise no error but
     * would quietly exchange the ids, since both have the same type.
     */
    protected RedPacket(Parcel in)
    {
        this.activityId = in.readLong();
        this.redPacketId = in.readLong();
        this.type = in.readInt();
        this.money = in.readDouble();
        this.minMoney = in.readDouble();
        this.name = in.readString();
        this.endTime = in.readString();
        this.remainNum = in.readInt();
    }

    public static final Creator<RedPacket> CREATOR = new Creator<RedPacket>()
    {
        public RedPacket createFromParcel(Parcel source)
        {
            return new RedPacket(source);
        }

        public RedPacket[] newArray(int size)
        {
            return new RedPacket[size];
        }
    };
}
