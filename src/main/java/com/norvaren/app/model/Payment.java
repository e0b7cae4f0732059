/*
 * Holds a balance with the real name and account for withdrawal. It parcels them as double,
 * string, string and reads them back through CREATOR in that order.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A seller account: balance and Alipay withdraw account.
 */
public class Payment implements Parcelable
{
    /**
     * money is a double, so amounts like 0.1 are held only approximately.
     */
    private double money;
    private String realName;
    private String alipayAccount;

    public double getMoney()
    {
        return money;
    }

    public void setMoney(double money)
    {
        this.money = money;
    }

    public String getRealName()
    {
        return realName;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    public String getAlipayAccount()
    {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount)
    {
        this.alipayAccount = alipayAccount;
    }

    public Payment()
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
        // The double is written first; the Parcel constructor must read it before the two strings,
        // or the balance's data would be read as text.
        dest.writeDouble(this.money);
        dest.writeString(this.realName);
        dest.writeString(this.alipayAccount);
    }

    protected Payment(Parcel in)
    {
        this.money = in.readDouble();
        this.realName = in.readString();
        this.alipayAccount = in.readString();
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>()
    {
        public Payment createFromParcel(Parcel source)
        {
            return new Payment(source);
        }

        public Payment[] newArray(int size)
        {
            return new Payment[size];
        }
    };
}
