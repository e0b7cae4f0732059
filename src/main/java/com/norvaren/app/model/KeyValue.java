/*
 * Binds a key to a value in the constructor; only getters follow, so neither can be replaced
 * through this class.
 */
package com.norvaren.app.model;

/**
 * An immutable key and value pair.
 */
public class KeyValue<K, V>
{
    private K key;
    private V value;

    public KeyValue(K key, V value)
    {
        this.key = key;
        this.value = value;
    }

    public K getKey()
    {
        return key;
    }

    public V getValue()
    {
        return value;
    }
}
