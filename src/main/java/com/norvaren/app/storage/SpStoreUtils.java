/*
 * Declares an empty public class with no fields or methods in the storage package.
 */
package com.norvaren.app.storage;

public class SpStoreUtils {
}
