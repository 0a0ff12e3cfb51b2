package com.solvobex.helix;

public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with the application id com.solvobex.dog, not with this class's package.
     */
    public static final String C2D_MESSAGE = "com.solvobex.dog.permission.C2D_MESSAGE";
  }
}
