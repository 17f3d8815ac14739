/*
 * Builds three ordinal-indexed tables for switching over LoginPage, SessionLoginMethod and
 * RegistrationRejectionReason. Each table has one slot per enum constant. Listed constants get
 * case numbers counting up from 1 in the order shown, and any other constant keeps 0. All three
 * are filled once in the static initializer, before any code can read them.
 */
package com.selritec.ui.activities;

import com.selritec.managers.RegistrationRejectionReason;
import com.selritec.network.api.SessionLoginMethod;

public abstract class SplashActivityMappings {
    public static final int[] $SwitchMap$com$academia$ui$activities$SplashActivity$LoginPage;
    public static final int[] $SwitchMap$com$academia$network$api$SessionLoginMethod;
    public static final int[] $SwitchMap$com$academia$managers$RegistrationRejectionReason;

    static {
        // LoginPage gets seven cases, from SPLASH as 1 through MAIN_AUTH as 7.
        int[] is = new int[SplashActivity.LoginPage.values().length];
        // A constant absent at run time throws NoSuchFieldError. Catching it per entry leaves that
        // slot at 0 and keeps the rest of the table.
        try {
            is[SplashActivity.LoginPage.SPLASH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SplashActivity.LoginPage.SOCIAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SplashActivity.LoginPage.GOOGLE_SIGN_IN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[SplashActivity.LoginPage.FACEBOOK_SIGN_IN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[SplashActivity.LoginPage.LOGIN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[SplashActivity.LoginPage.SIGN_UP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[SplashActivity.LoginPage.MAIN_AUTH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$ui$activities$SplashActivity$LoginPage = is;
        // Only GOOGLE as 1 and FACEBOOK as 2 are numbered. Every other login method stays 0,
        // matching none of the numbered cases.
        int[] loginMethods = new int[SessionLoginMethod.values().length];
        try {
            loginMethods[SessionLoginMethod.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loginMethods[SessionLoginMethod.FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$network$api$SessionLoginMethod = loginMethods;
        // Four rejection reasons are numbered, from ACCOUNT_EXISTS as 1 to UNACCEPTABLE_NAME as 4.
        int[] rejectionReasons = new int[RegistrationRejectionReason.values().length];
        try {
            rejectionReasons[RegistrationRejectionReason.ACCOUNT_EXISTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            rejectionReasons[RegistrationRejectionReason.UNACCEPTABLE_EMAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            rejectionReasons[RegistrationRejectionReason.UNACCEPTABLE_PASSWORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            rejectionReasons[RegistrationRejectionReason.UNACCEPTABLE_NAME.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$managers$RegistrationRejectionReason = rejectionReasons;
    }
}
