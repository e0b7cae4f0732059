package com.norvaren.app.model;

import java.util.List;

/**
 * A buyer order with its payment, foods (ShopCart rows) and the red packet used, which may be null.
 */
public class OrderDetail
{
    private Order order;
    private OrderPay orderPay;
    private List<ShopCart> foods;
    private RedPacket redPacket;

    public Order getOrder()
    {
        return order;
    }

    public void setOrder(Order order)
    {
        this.order = order;
    }

    public OrderPay getOrderPay()
    {
        return orderPay;
    }

    public void setOrderPay(OrderPay orderPay)
    {
        this.orderPay = orderPay;
    }

    public List<ShopCart> getFoods()
    {
        return foods;
    }

    public void setFoods(List<ShopCart> foods)
    {
        this.foods = foods;
    }

    public RedPacket getRedPacket()
    {
        return redPacket;
    }

    public void setRedPacket(RedPacket redPacket)
    {
        this.redPacket = redPacket;
    }

    public OrderDetail()
    {
    }
}
