package com.norvaren.app.model;

import java.util.List;

/**
 * Company search reply of the third-party search; getData returns the stored list itself.
 */
public class Crawler
{
    private List<Company> data;

    public List<Company> getData()
    {
        return data;
    }

    public void setData(List<Company> data)
    {
        this.data = data;
    }

    public Crawler()
    {
    }
}
