package com.norvaren.app.model;

/**
 * Reply of insertOrder: sign is the Alipay order string, empty when sold out.
 */
public class OrderResult
{
    private String sign;
    private long orderId;

    public String getSign()
    {
        return sign;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public long getOrderId()
    {
        return orderId;
    }

    public void setOrderId(long orderId)
    {
        this.orderId = orderId;
    }

    public OrderResult()
    {
    }
}
