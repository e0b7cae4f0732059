/*
 * Pairs a card id with its creation time string and passes both through a Parcel, id first as a
 * long and then createdAt as a string, with CREATOR rebuilding the card through the protected
 * constructor.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A published menu card of a seller.
 */
public class FoodCard implements Parcelable
{
    private long cardId;
    private String createdAt;

    public long getCardId()
    {
        return cardId;
    }

    public void setCardId(long cardId)
    {
        this.cardId = cardId;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public FoodCard()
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
        // The long goes first and the Parcel constructor reads it first; reversing either side
        // would read the id from the string's data.
        dest.writeLong(this.cardId);
        dest.writeString(this.createdAt);
    }

    protected FoodCard(Parcel in)
    {
        this.cardId = in.readLong();
        this.createdAt = in.readString();
    }

    public static final Creator<FoodCard> CREATOR = new Creator<FoodCard>()
    {
        public FoodCard createFromParcel(Parcel source)
        {
            return new FoodCard(source);
        }

        public FoodCard[] newArray(int size)
        {
            return new FoodCard[size];
        }
    };
}
