/*
 * Plain holder for one seller entry: the seller, the seller's extended profile, an update time and
 * the food list, plus the type marker that lets one class stand for both header and food rows.
 */
package com.norvaren.app.model;

import java.util.List;

/**
 * One seller with foods from getAllFood; type is a local row marker (1 = seller header, 2 = food row).
 */
public class AllFood
{
    private User user;
    private UserExtends extend;
    /**
     * Kept as the string received; no parsing happens here.
     */
    private String updatedAt;
    /**
     * Not part of the server data; whoever builds the row list must set it, otherwise it stays 0,
     * which matches neither marker.
     */
    private int type;
    /**
     * Stays null until set, so callers should not assume an empty list.
     */
    private List<Food> foods;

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

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public List<Food> getFoods()
    {
        return foods;
    }

    public void setFoods(List<Food> foods)
    {
        this.foods = foods;
    }

    public AllFood()
    {
    }
}
