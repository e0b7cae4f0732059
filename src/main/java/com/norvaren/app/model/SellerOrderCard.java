/*
 * Parcelable holder that groups one order's card, order, food list, remark, user extension,
 * payment, user and an int type, so the whole set can be passed between Android components.
 * writeToParcel and the Parcel constructor must keep exactly the same field order and types.
 * Reordering or adding a field on only one side makes every later read take the wrong bytes.
 */
package com.norvaren.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SellerOrderCard implements Parcelable
{
    private FoodCard card;
    private Order order;
    private String createdAt;
    private List<Food> foods;
    private Remark remark;
    private UserExtends extend;
    private OrderPay orderPay;
    private User user;

    public OrderPay getOrderPay()
    {
        return orderPay;
    }

    public void setOrderPay(OrderPay orderPay)
    {
        this.orderPay = orderPay;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public UserExtends getExtend()
    {
        return extend;
    }

    public void setExtend(UserExtends extend)
    {
        this.extend = extend;
    }

    public Remark getRemark()
    {
        return remark;
    }

    public void setRemark(Remark remark)
    {
        this.remark = remark;
    }

    public FoodCard getCard()
    {
        return card;
    }

    public void setCard(FoodCard card)
    {
        this.card = card;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public List<Food> getFoods()
    {
        return foods;
    }

    public void setFoods(List<Food> foods)
    {
        this.foods = foods;
    }

    public Order getOrder()
    {
        return order;
    }

    public void setOrder(Order order)
    {
        this.order = order;
    }

    /**
     * Parcelled last, after all the object fields.
     */
    private int type;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public SellerOrderCard()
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
        // A null field is written as a null marker, and readParcelable gives null back for it.
        dest.writeParcelable(this.card, 0);
        dest.writeParcelable(this.order, 0);
        dest.writeString(this.createdAt);
        // writeTypedList writes a count followed by each Food; createTypedArrayList reads it back
        // and turns a null list into null again.
        dest.writeTypedList(foods);
        dest.writeParcelable(this.remark, 0);
        dest.writeParcelable(this.extend, 0);
        dest.writeParcelable(this.orderPay, 0);
        dest.writeParcelable(this.user, 0);
        dest.writeInt(this.type);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, using each type's class
     * loader to find its CREATOR.
     */
    protected SellerOrderCard(Parcel in)
    {
        this.card = in.readParcelable(FoodCard.class.getClassLoader());
        this.order = in.readParcelable(Order.class.getClassLoader());
        this.createdAt = in.readString();
        this.foods = in.createTypedArrayList(Food.CREATOR);
        this.remark = in.readParcelable(Remark.class.getClassLoader());
        this.extend = in.readParcelable(UserExtends.class.getClassLoader());
        this.orderPay = in.readParcelable(OrderPay.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.type = in.readInt();
    }

    /**
     * The Parcel framework looks up this static field to rebuild instances and to allocate arrays
     * of them.
     */
    public static final Creator<SellerOrderCard> CREATOR = new Creator<SellerOrderCard>()
    {
        public SellerOrderCard createFromParcel(Parcel source)
        {
            return new SellerOrderCard(source);
        }

        public SellerOrderCard[] newArray(int size)
        {
            return new SellerOrderCard[size];
        }
    };
}
