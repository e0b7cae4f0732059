/*
 * Holds the payment side of an order, a batch number, total and pay status, and parcels them as
 * string, double, int, reading them back through CREATOR in the same order.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payment of an order; payStatus 1 means paid.
 */
public class OrderPay implements Parcelable
{
    private String batchNo;
    private double totalMoney;
    /**
     * Only 1 means paid; the 0 an empty OrderPay starts with does not.
     */
    private int payStatus;

    public String getBatchNo()
    {
        return batchNo;
    }

    public void setBatchNo(String batchNo)
    {
        this.batchNo = batchNo;
    }

    public double getTotalMoney()
    {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney)
    {
        this.totalMoney = totalMoney;
    }

    public int getPayStatus()
    {
        return payStatus;
    }

    public void setPayStatus(int payStatus)
    {
        this.payStatus = payStatus;
    }

    public OrderPay()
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
        // batchNo may be null; writeString and readString carry null through unchanged.
        dest.writeString(this.batchNo);
        dest.writeDouble(this.totalMoney);
        dest.writeInt(this.payStatus);
    }

    protected OrderPay(Parcel in)
    {
        this.batchNo = in.readString();
        this.totalMoney = in.readDouble();
        this.payStatus = in.readInt();
    }

    public static final Creator<OrderPay> CREATOR = new Creator<OrderPay>()
    {
        public OrderPay createFromParcel(Parcel source)
        {
            return new OrderPay(source);
        }

        public OrderPay[] newArray(int size)
        {
            return new OrderPay[size];
        }
    };
}
