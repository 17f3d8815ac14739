/*
 * Builds, on class initialization, one table mapping LoginPrefsHelper.LoginType ordinals to case
 * numbers: EMAIL 1, KEYPASS 2, GOOGLE 3, FACEBOOK 4, and 0 for other constants. The order differs
 * from the LoginType table in LoginEnumSwitchMaps, where KEYPASS is 4, so the two tables are not
 * interchangeable.
 */
package com.selritec.managers.implementation;

public abstract class LoginTypeSwitchMap {

    public static final int[] $SwitchMap$com$academia$managers$implementation$LoginPrefsHelper$LoginType;

    static {
        int[] loginTypeMap = new int[LoginPrefsHelper.LoginType.values().length];
        try {
            loginTypeMap[LoginPrefsHelper.LoginType.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loginTypeMap[LoginPrefsHelper.LoginType.KEYPASS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            loginTypeMap[LoginPrefsHelper.LoginType.GOOGLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            loginTypeMap[LoginPrefsHelper.LoginType.FACEBOOK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$managers$implementation$LoginPrefsHelper$LoginType = loginTypeMap;
    }
}
