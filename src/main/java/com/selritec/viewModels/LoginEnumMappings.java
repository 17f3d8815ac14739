/*
 * Four tables that map enum ordinals to small case numbers, for SplashActivity.LoginPage,
 * LoginProvider, LoginAuthType and LoginSubtypeLoginResult. Each array is sized by its enum's
 * values().length, so every constant has a slot, and a constant not listed reads 0. A number only
 * has meaning within its own table: FACEBOOK is 3 in the provider table but 1 in the auth type
 * table, and FACEBOOK_SIGN_IN is 4.
 */
package com.selritec.viewModels;

import com.selritec.managers.LoginProvider;
import com.selritec.network.api.LoginAuthType;
import com.selritec.network.api.LoginSubtypeLoginResult;
import com.selritec.ui.activities.SplashActivity;

public abstract class LoginEnumMappings {
    public static final int[] $SwitchMap$com$academia$ui$activities$SplashActivity$LoginPage;
    public static final int[] $SwitchMap$com$academia$managers$LoginProvider;
    public static final int[] $SwitchMap$com$academia$network$api$LoginAuthType;
    public static final int[] $SwitchMap$com$academia$network$api$LoginSubtypeLoginResult;

    static {
        // Reading loginPageMapping at GOOGLE_SIGN_IN.ordinal() yields 3, whatever that ordinal is.
        int[] loginPageMapping = new int[SplashActivity.LoginPage.values().length];
        // The stores sit in separate try blocks, so a constant absent from its enum at run time
        // leaves only its own slot at 0 and the remaining tables still fill.
        try {
            loginPageMapping[SplashActivity.LoginPage.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            loginPageMapping[SplashActivity.LoginPage.SIGN_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            loginPageMapping[SplashActivity.LoginPage.GOOGLE_SIGN_IN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            loginPageMapping[SplashActivity.LoginPage.FACEBOOK_SIGN_IN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$ui$activities$SplashActivity$LoginPage = loginPageMapping;
        int[] providerMapping = new int[LoginProvider.values().length];
        try {
            providerMapping[LoginProvider.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            providerMapping[LoginProvider.GOOGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            providerMapping[LoginProvider.FACEBOOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$managers$LoginProvider = providerMapping;
        // Here the numbering starts with FACEBOOK, so the same constant names get different
        // numbers than in the provider table above.
        int[] authTypeMapping = new int[LoginAuthType.values().length];
        try {
            authTypeMapping[LoginAuthType.FACEBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            authTypeMapping[LoginAuthType.GOOGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            authTypeMapping[LoginAuthType.EMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            authTypeMapping[LoginAuthType.KEYPASS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$network$api$LoginAuthType = authTypeMapping;
        // Only the two failure results get numbers; any other LoginSubtypeLoginResult constant
        // reads 0.
        int[] resultMapping = new int[LoginSubtypeLoginResult.values().length];
        try {
            resultMapping[LoginSubtypeLoginResult.FAILED_PROVIDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resultMapping[LoginSubtypeLoginResult.FAILED_ACADEMIA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$network$api$LoginSubtypeLoginResult = resultMapping;
    }
}
