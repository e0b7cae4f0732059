package com.norvaren.app.model;

/**
 * Generic server reply; msg is "success" when the call succeeded.
 */
public class ApiResponse
{
    private int status;
    private String msg;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public ApiResponse()
    {
    }
}
