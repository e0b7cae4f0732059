/*
 * Declares the app's custom permission name for the Getui push service.
 */
package com.norvaren.app;

public final class Manifest {
  public static final class permission {
    public static final String app = "getui.permission.GetuiService.com.norvaren.app";
  }
}
