/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.velsator.sprosecurity;

public final class Manifest { 
    public static final class permission { 
        public static final String PERMISSION="com.velsator.sprosecurity.PERMISSION"; 
    } 
}
