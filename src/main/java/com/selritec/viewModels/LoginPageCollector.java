/*
 * Flow collector that copies each emitted SplashActivity.LoginPage into its LoginViewModel's login
 * page state and returns without suspending.
 */
package com.selritec.viewModels;

import com.selritec.ui.activities.SplashActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoginPageCollector implements FlowCollector {
    public final LoginViewModel viewModel;

    public LoginPageCollector(LoginViewModel $receiver) {
        this.viewModel = $receiver;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value of any other type throws ClassCastException, while a null passes the cast and is
        // stored.
        SplashActivity.LoginPage page = (SplashActivity.LoginPage) value;
        this.viewModel.getLoginPageState().setValue(page);
        return kotlin.Unit.INSTANCE;
    }
}
