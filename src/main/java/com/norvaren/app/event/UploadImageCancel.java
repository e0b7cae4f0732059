/*
 * Fieldless event type; an instance carries no data beyond its class.
 */
package com.norvaren.app.event;

public class UploadImageCancel {
}
