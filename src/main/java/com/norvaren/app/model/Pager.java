/*
 * Stores current page, last page and page size. The field initializers set 1, 1 and 20 before any
 * setter runs, so a setter that is never called leaves its default in place.
 */
package com.norvaren.app.model;

/**
 * Paging info of a list reply; the defaults describe one complete first page.
 */
public class Pager
{
    private int currentPage = 1;
    private int lastPage = 1;
    private int perPage = 20;

    public int getCurrentPage()
    {
        return currentPage;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    public int getLastPage()
    {
        return lastPage;
    }

    public void setLastPage(int lastPage)
    {
        this.lastPage = lastPage;
    }

    public int getPerPage()
    {
        return perPage;
    }

    public void setPerPage(int perPage)
    {
        this.perPage = perPage;
    }

    public Pager()
    {
    }
}
