/*
 * One FlowCollector with two behaviours, chosen by the number passed to the constructor. Variant 0
 * takes DeepLink values and tries a keypass login through the shared LoginManagerImpl. Any other
 * variant takes UserData and caches or clears the stored profile in the login preferences. emit
 * returns Unit when done, or the suspension marker when the keypass login suspends.
 */
package com.selritec.managers.implementation;

import android.content.SharedPreferences;

import app.academia.models.UserProfileModel;
import app.deeplink.DeepLink;
import com.selritec.dataSources.user.UserData;
import com.soldebex.pdf.controls.s2_2;
import com.soldebex.pdf.controls.t2_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LoginFlowCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Only 0 selects deep-link handling; every other number falls to the default branch, so 1 and
     * 7 behave alike.
     */
    public final int variant;
    public final LoginManagerImpl manager;

    public LoginFlowCollector(LoginManagerImpl loginManagerImpl, int i) {
        this.variant = i;
        this.manager = loginManagerImpl;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.variant) {
            case 0:
                DeepLink deepLink = (DeepLink) obj;
                t2_2.n("listenForKeypass handling deepLink: " + deepLink, null, 6);
                String str = deepLink.getKeypassToken();
                // Nothing happens when there is no keypass token or when it is blank. Either way the collector returns without trying a login.
                if (str != null && (str = kotlin.text.StringsKt.isBlank(str) ? null : str) != null) {
                    // The token is a login credential, so it stays out of the log.
                    t2_2.n("Trying to login with keypass", null, 6);
                    Object tryKeypassLogin = this.manager.tryKeypassLogin(str, deepLink.getSource(), deepLink.getMedium(), deepLink.getTrackingToken(), continuation);
                    // COROUTINE_SUSPENDED must be handed back unchanged so the caller suspends
                    // too. Any other result is dropped and Unit is returned.
                    if (tryKeypassLogin == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return tryKeypassLogin;
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                UserData userData = (UserData) obj;
                SessionStoreImpl sessionStoreImpl = this.manager.getCredentialStore();
                UserProfileModel userProfileModel = userData.getModel();
                SharedPreferences loginPrefs = sessionStoreImpl.getLoginPreferences().getPrefs();
                if (userProfileModel != null) {
                    Integer userId = sessionStoreImpl.getUserId();
                    int i = userProfileModel.getId();
                    // With no logged-in user, or a different id, the preferences are left
                    // untouched and only the message is passed on. For example, profile 42 while
                    // user 7 is logged in gives "Attempt to cache profile:42, logged in:7".
                    if (userId == null || i != userId.intValue()) {
                        String message = "Attempt to cache profile:" + i + ", logged in:" + sessionStoreImpl.getUserId();
                        androidx.fragment.app.u_2.w(message, message);
                    } else {
                        // The profile is stored under the key UserProfileModel as the string
                        // s2_2.k returns. apply() commits in the background without blocking emit.
                        loginPrefs.edit().putString("UserProfileModel", s2_2.k(userProfileModel)).apply();
                    }
                } else {
                    // A null model clears any cached profile, whoever is logged in.
                    loginPrefs.edit().remove("UserProfileModel").apply();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
