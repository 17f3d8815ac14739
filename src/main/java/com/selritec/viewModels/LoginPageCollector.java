package com.selritec.viewModels;

import com.selritec.ui.activities.SplashActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoginPageCollector implements FlowCollector {
    public final SearchViewModel viewModel;

    public LoginPageCollector(SearchViewModel $receiver) {
        this.viewModel = $receiver;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        SplashActivity.LoginPage page = (SplashActivity.LoginPage) value;
        this.viewModel.loginPageState.k(page);
        return Cf.v_2.a;
    }
}
