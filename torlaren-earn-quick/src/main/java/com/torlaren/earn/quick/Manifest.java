/*
 * Holds one permission name as a string constant, nested under a permission class.
 */
package com.torlaren.earn.quick;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.torlaren.earn.quick.permission.C2D_MESSAGE";
    }
}
