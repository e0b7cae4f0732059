/*
 * Carries one dish between screens as a Parcelable, with its id, name, image, price, stock counts,
 * type and three time strings. writeToParcel writes the twelve fields as one long, three strings,
 * five ints and three strings. The protected constructor reads them back in that same sequence,
 * and CREATOR hands it to Android. localNum travels with the object, so a cart count set on one
 * screen arrives on the next.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dish; times are "yyyy-MM-dd HH:mm:ss" strings, type is 1-based into AppConstant.FOOD_TYPE and localNum is the cart count.
 */
public class Food implements Parcelable
{
    private long foodId;
    private String foodName;
    private String foodImage;
    /**
     * price is kept as text; nothing in this class parses it into a number.
     */
    private String price;
    private int localNum;
    private int soldNum;
    private int totalNum;
    private int orderNum;
    private int type;
    private String startTake;
    private String endTake;
    private String endBook;

    public long getFoodId()
    {
        return foodId;
    }

    public void setFoodId(long foodId)
    {
        this.foodId = foodId;
    }

    public String getFoodName()
    {
        return foodName;
    }

    public void setFoodName(String foodName)
    {
        this.foodName = foodName;
    }

    public String getFoodImage()
    {
        return foodImage;
    }

    public void setFoodImage(String foodImage)
    {
        this.foodImage = foodImage;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public int getLocalNum()
    {
        return localNum;
    }

    public void setLocalNum(int localNum)
    {
        this.localNum = localNum;
    }

    public int getSoldNum()
    {
        return soldNum;
    }

    public void setSoldNum(int soldNum)
    {
        this.soldNum = soldNum;
    }

    public int getTotalNum()
    {
        return totalNum;
    }

    public void setTotalNum(int totalNum)
    {
        this.totalNum = totalNum;
    }

    public int getOrderNum()
    {
        return orderNum;
    }

    public void setOrderNum(int orderNum)
    {
        this.orderNum = orderNum;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getStartTake()
    {
        return startTake;
    }

    public void setStartTake(String startTake)
    {
        this.startTake = startTake;
    }

    public String getEndTake()
    {
        return endTake;
    }

    public void setEndTake(String endTake)
    {
        this.endTake = endTake;
    }

    public String getEndBook()
    {
        return endBook;
    }

    public void setEndBook(String endBook)
    {
        this.endBook = endBook;
    }

    /**
     * No-arg constructor, so an instance can be built empty and filled through the setters.
     */
    public Food()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The write sequence is the only layout the Parcel has: a new field must go in at the same
     * position here and in the Parcel constructor, or every later field is read from the wrong
     * place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.foodId);
        dest.writeString(this.foodName);
        dest.writeString(this.foodImage);
        dest.writeString(this.price);
        dest.writeInt(this.localNum);
        dest.writeInt(this.soldNum);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.orderNum);
        dest.writeInt(this.type);
        dest.writeString(this.startTake);
        dest.writeString(this.endTake);
        dest.writeString(this.endBook);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A Parcel holds no field names, so a mismatch
     * shifts every later value, for example an int read where a string was written.
     */
    protected Food(Parcel in)
    {
        this.foodId = in.readLong();
        this.foodName = in.readString();
        this.foodImage = in.readString();
        this.price = in.readString();
        this.localNum = in.readInt();
        this.soldNum = in.readInt();
        this.totalNum = in.readInt();
        this.orderNum = in.readInt();
        this.type = in.readInt();
        this.startTake = in.readString();
        this.endTake = in.readString();
        this.endBook = in.readString();
    }

    public static final Creator<Food> CREATOR = new Creator<Food>()
    {
        public Food createFromParcel(Parcel source)
        {
            return new Food(source);
        }

        public Food[] newArray(int size)
        {
            return new Food[size];
        }
    };
}
