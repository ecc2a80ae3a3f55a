/*
 * Holds custom permission names as string constants, nested under permission like a manifest
 * class.
 */
package com.valrara.tana;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valrara.tana.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "your.Activity.permission.MAPS_RECEIVE";
    }
}
