/*
 * Each outcome returns from the SDK callback at once and moves the rest of the work into a
 * coroutine. A success runs facebookLogin with the granted access token in the login manager's own
 * scope. A cancel or an error first records a FACEBOOK, FAILED_PROVIDER failure synchronously and
 * then launches its reporting continuation in the view model's scope.
 */
package com.selritec.viewModels;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.selritec.managers.LoginCancelled;
import com.selritec.managers.ProviderError;
import com.selritec.managers.implementation.FacebookLoginCoroutineKt;
import com.selritec.managers.implementation.LoginManagerImpl;
import com.selritec.network.api.LoginAuthType;
import com.selritec.network.api.LoginSubtypeLoginResult;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Receives the result of the Facebook login that its LoginViewModel registered: a granted token
 * goes to the login manager, a cancel or an error is recorded and reported to the login screens.
 */
public final class LoginStateObserver implements FacebookCallback<LoginResult> {
    public final LoginViewModel viewModel;

    public LoginStateObserver(LoginViewModel $receiver) {
        this.viewModel = $receiver;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The cast throws ClassCastException if the manager is not a LoginManagerImpl; that object
        // also serves as the coroutine scope, so the login job is not tied to viewModelScope.
        LoginManagerImpl loginManager = (LoginManagerImpl) viewModel.getLoginManager$academia_app();
        BuildersKt.launch(loginManager, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> FacebookLoginCoroutineKt.facebookLogin(loginManager, result.getAccessToken(), continuation));
    }

    @Override
    public void onCancel() {
        // The failure is recorded before the launch, so it is still recorded when viewModelScope
        // is already cancelled and the launched job never runs its body.
        viewModel.recordLoginFailure(LoginAuthType.FACEBOOK, LoginSubtypeLoginResult.FAILED_PROVIDER, LoginCancelled.INSTANCE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new FacebookLoginErrorContinuation(viewModel, LoginCancelled.INSTANCE));
    }

    @Override
    public void onError(FacebookException error) {
        // Throwable.getMessage can be null; the message is passed through unchanged, with a null
        // second argument.
        ProviderError failure = new ProviderError(error.getMessage(), null);
        viewModel.recordLoginFailure(LoginAuthType.FACEBOOK, LoginSubtypeLoginResult.FAILED_PROVIDER, failure);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new FacebookLoginFailureContinuation(viewModel, failure));
    }
}
