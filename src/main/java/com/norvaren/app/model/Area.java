/*
 * Plain holder for an area: its id, display name and city.
 */
package com.norvaren.app.model;

/**
 * A park (area) the user can pick.
 */
public class Area
{
    private long id;
    private String areaName;
    private String city;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getAreaName()
    {
        return areaName;
    }

    public void setAreaName(String areaName)
    {
        this.areaName = areaName;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public Area()
    {
    }
}
