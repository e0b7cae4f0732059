/*
 * Carries an order's id, creation time, pay type and total across Android components as a
 * Parcelable. writeToParcel writes them as long, string, int, double, and the protected
 * constructor, called through CREATOR, reads them back in that order.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order; payType 1 is Alipay, anything else WeChat.
 */
public class Order implements Parcelable
{
    private long orderId;
    private String createdAt;
    /**
     * Any value other than 1, including the default 0 of an empty Order, falls under WeChat by the
     * rule on this class.
     */
    private int payType;
    /**
     * The total is a double, so a sum such as 0.1 plus 0.2 comes out as 0.30000000000000004 rather
     * than exactly 0.3.
     */
    private double totalMoney;

    public long getOrderId()
    {
        return orderId;
    }

    public void setOrderId(long orderId)
    {
        this.orderId = orderId;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public int getPayType()
    {
        return payType;
    }

    public void setPayType(int payType)
    {
        this.payType = payType;
    }

    public double getTotalMoney()
    {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney)
    {
        this.totalMoney = totalMoney;
    }

    public Order()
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
        dest.writeLong(this.orderId);
        dest.writeString(this.createdAt);
        dest.writeInt(this.payType);
        dest.writeDouble(this.totalMoney);
    }

    protected Order(Parcel in)
    {
        this.orderId = in.readLong();
        this.createdAt = in.readString();
        this.payType = in.readInt();
        this.totalMoney = in.readDouble();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>()
    {
        public Order createFromParcel(Parcel source)
        {
            return new Order(source);
        }

        public Order[] newArray(int size)
        {
            return new Order[size];
        }
    };
}
