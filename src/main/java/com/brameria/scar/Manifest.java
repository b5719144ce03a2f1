/*
 * Holds the name of the custom push-message permission as a constant string.
 */
package com.brameria.scar;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.brameria.scar.permission.JPUSH_MESSAGE";
  }
}
