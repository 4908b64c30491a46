/*
 * Exposes one permission name as a string constant, nested in a permission holder class.
 */
package com.go.cash.buzz;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.go.cash.buzz.permission.C2D_MESSAGE";
    }
}
