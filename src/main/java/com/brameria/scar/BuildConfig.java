package com.brameria.scar;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
