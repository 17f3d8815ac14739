/*
 * Builds four lookup tables, once, when the class is initialized: for login type, auth type, login
 * result and registration error code. Each table turns an enum constant's ordinal() into a case
 * number from 1 upward. Entries for constants not listed stay at Java's default 0; for example,
 * any LoginSubtypeLoginResult other than the two failure values reads 0. Each table is filled in a
 * local array and assigned to its field only after every store has been tried.
 */
package com.selritec.managers.implementation;

import com.selritec.network.api.LoginAuthType;
import com.selritec.network.api.LoginSubtypeLoginResult;
import com.selritec.network.api.RegistrationErrorCode;

public abstract class LoginEnumSwitchMaps {

    public static final int[] $SwitchMap$com$academia$managers$implementation$LoginPrefsHelper$LoginType;

    public static final int[] $SwitchMap$com$academia$network$api$LoginAuthType;

    public static final int[] $SwitchMap$com$academia$network$api$LoginSubtypeLoginResult;

    public static final int[] $SwitchMap$com$academia$network$api$RegistrationErrorCode;

    static {
        // Sized by values().length so that every ordinal of LoginPrefsHelper.LoginType is a valid
        // index, even for constants that get no number here.
        int[] loginTypeMap = new int[LoginPrefsHelper.LoginType.values().length];
        // Each store is wrapped on its own. A constant missing at run time raises
        // NoSuchFieldError, which is swallowed, so only that entry stays 0 and the remaining
        // stores still run.
        try {
            loginTypeMap[LoginPrefsHelper.LoginType.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loginTypeMap[LoginPrefsHelper.LoginType.GOOGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            loginTypeMap[LoginPrefsHelper.LoginType.FACEBOOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            loginTypeMap[LoginPrefsHelper.LoginType.KEYPASS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$managers$implementation$LoginPrefsHelper$LoginType = loginTypeMap;
        // The numbers belong to one table only. LoginAuthType.EMAIL gets 3 here while
        // LoginPrefsHelper.LoginType.EMAIL gets 1 above, so a number from one table means nothing
        // in another.
        int[] authTypeMap = new int[LoginAuthType.values().length];
        try {
            authTypeMap[LoginAuthType.FACEBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            authTypeMap[LoginAuthType.GOOGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            authTypeMap[LoginAuthType.EMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            authTypeMap[LoginAuthType.KEYPASS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$network$api$LoginAuthType = authTypeMap;
        int[] loginResultMap = new int[LoginSubtypeLoginResult.values().length];
        try {
            loginResultMap[LoginSubtypeLoginResult.FAILED_PROVIDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loginResultMap[LoginSubtypeLoginResult.FAILED_ACADEMIA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$network$api$LoginSubtypeLoginResult = loginResultMap;
        // The six listed codes get 1 to 6 in the order of these statements; for example,
        // INVALID_PASSWORD maps to 3. Any other RegistrationErrorCode reads 0.
        int[] errorCodeMap = new int[RegistrationErrorCode.values().length];
        try {
            errorCodeMap[RegistrationErrorCode.ACCOUNT_ALREADY_EXISTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMap[RegistrationErrorCode.INVALID_EMAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMap[RegistrationErrorCode.INVALID_PASSWORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMap[RegistrationErrorCode.INVALID_NAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMap[RegistrationErrorCode.INVALID_REQUEST.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            errorCodeMap[RegistrationErrorCode.REGISTRATION_DISABLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$network$api$RegistrationErrorCode = errorCodeMap;
    }
}
