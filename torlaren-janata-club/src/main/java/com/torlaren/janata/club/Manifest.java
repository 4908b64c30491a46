/*
 * Keeps the full C2D_MESSAGE permission name as a string constant under Manifest.permission.
 */
package com.torlaren.janata.club;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.torlaren.janata.club.permission.C2D_MESSAGE";
    }
}
