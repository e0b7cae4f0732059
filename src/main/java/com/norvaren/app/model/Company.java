package com.norvaren.app.model;

/**
 * A company; it is also sent back to the server as JSON (id, name, base).
 */
public class Company
{
    private long id;
    private String name;
    private String base;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getBase()
    {
        return base;
    }

    public void setBase(String base)
    {
        this.base = base;
    }

    public Company()
    {
    }
}
