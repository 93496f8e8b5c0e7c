package com.selvaza.poolpro;

public final class Manifest {
  public static final class permission {
    /**
     * The permission name is prefixed with the application id com.selvaza.poolpro.
     */
    public static final String JPUSH_MESSAGE = "com.selvaza.poolpro.permission.JPUSH_MESSAGE";
  }
}
