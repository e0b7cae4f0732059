/*
 * Carries a ShopCart and an isAdd flag; AllFoodFragment answers any non-null instance by
 * re-notifying its adapter with the current rows, reading neither field.
 */
package com.norvaren.app.event;

import com.norvaren.app.model.ShopCart;

public class UpdateShopCart {
    private ShopCart shopCart;
    private boolean isAdd;

    public UpdateShopCart(ShopCart shopCart,boolean isAdd){
        this.shopCart = shopCart;
        this.isAdd = isAdd;
    }

    public ShopCart getShopCart() {
        return shopCart;
    }

    public void setShopCart(ShopCart shopCart) {
        this.shopCart = shopCart;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }
}
