/*
 * Fieldless signal; AllFoodFragment reloads its list whenever one arrives.
 */
package com.norvaren.app.event;

public class OnPublishFood {
}
