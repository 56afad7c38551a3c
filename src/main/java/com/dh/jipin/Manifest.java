/*
 * Exposes the JPush message permission name as a string constant.
 */
package com.dh.jipin;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dh.jipin.permission.JPUSH_MESSAGE";
    }
}
