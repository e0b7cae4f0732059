/*
 * Cart entry holding a user, a single food, a food list, a user extension, a remark and an
 * isEnough flag. It can be parcelled, shallow-cloned and sorted by user id. The Parcel constructor
 * must read fields in the same order and types that writeToParcel writes them.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShopCart implements Parcelable, Cloneable, Comparable
{
    private User user;
    private Food food;
    private UserExtends userExtends;
    private ArrayList<Food> foods;
    private Remark remark;
    private boolean isEnough;

    public boolean isEnough()
    {
        return isEnough;
    }

    public void setEnough(boolean enough)
    {
        isEnough = enough;
    }

    public Remark getRemark()
    {
        return remark;
    }

    public void setRemark(Remark remark)
    {
        this.remark = remark;
    }

    public ArrayList<Food> getFoods()
    {
        return foods;
    }

    public void setFoods(ArrayList<Food> foods)
    {
        this.foods = foods;
    }

    public UserExtends getUserExtends()
    {
        return userExtends;
    }

    public void setUserExtends(UserExtends userExtends)
    {
        this.userExtends = userExtends;
    }

    public Food getFood()
    {
        return food;
    }

    public void setFood(Food food)
    {
        this.food = food;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public ShopCart()
    {
    }

    @Override
    public ShopCart clone()
    {
        // super.clone makes a shallow copy, so the clone shares the user, food, foods list and
        // remark with the original. Since the class implements Cloneable, the catch does not run
        // and the result is not null.
        ShopCart shopCart = null;
        try
        {
            shopCart = (ShopCart) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return shopCart;
    }

    @Override
    public int compareTo(Object another)
    {
        // With a raw Comparable, any type other than ShopCart throws ClassCastException here. A
        // null argument, or one without a user, is compared as id 0, while this cart's own user
        // must be non-null.
        ShopCart shopCart = (ShopCart) another;
        long anotherId = 0;
        if(shopCart != null && shopCart.getUser() != null)
        {
            anotherId = shopCart.getUser().getUserId();
        }
        if(this.user.getUserId() == anotherId)
        {
           return 0;
        }
        else
        {
            // Compares instead of subtracting, so large ids cannot overflow an int result; for
            // example, ids 5 and 3 give 1, and 3 and 5 give -1.
            return this.user.getUserId()  > anotherId ? 1 : -1;
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The caller's flags are passed through to each nested parcelable.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.food, flags);
        dest.writeParcelable(this.userExtends, flags);
        dest.writeTypedList(this.foods);
        dest.writeParcelable(this.remark, flags);
        // Parcel has no boolean write here, so the flag is stored as a byte, 1 or 0, and read back
        // as any non-zero value.
        dest.writeByte(this.isEnough ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order as writeToParcel; a change in one must be matched in the other.
     */
    protected ShopCart(Parcel in)
    {
        this.user = in.readParcelable(User.class.getClassLoader());
        this.food = in.readParcelable(Food.class.getClassLoader());
        this.userExtends = in.readParcelable(UserExtends.class.getClassLoader());
        this.foods = in.createTypedArrayList(Food.CREATOR);
        this.remark = in.readParcelable(Remark.class.getClassLoader());
        this.isEnough = in.readByte() != 0;
    }

    /**
     * Used by Parcel to rebuild a ShopCart and to size arrays of them.
     */
    public static final Creator<ShopCart> CREATOR = new Creator<ShopCart>()
    {
        public ShopCart createFromParcel(Parcel source)
        {
            return new ShopCart(source);
        }

        public ShopCart[] newArray(int size)
        {
            return new ShopCart[size];
        }
    };


}
