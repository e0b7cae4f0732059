/*
 * Wraps a HashMap from Long keys to KeyValue<Long, Double> values; the constructor and setter keep
 * the given map reference, and the getter returns it.
 */
package com.norvaren.app.event;

import com.norvaren.app.model.KeyValue;

import java.util.HashMap;

public class OnResetShopCartEvent {
    private HashMap<Long,KeyValue<Long,Double>> hashMap;

    public OnResetShopCartEvent(HashMap<Long,KeyValue<Long,Double>> hashMap){
        this.hashMap = hashMap;
    }

    public HashMap<Long,KeyValue<Long,Double>> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<Long,KeyValue<Long,Double>> hashMap) {
        this.hashMap = hashMap;
    }
}
