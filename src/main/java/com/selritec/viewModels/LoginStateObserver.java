package com.selritec.viewModels;

/**
 * Holds only its LoginViewModel and declares no methods of its own.
 */
public final class LoginStateObserver implements q2.n_2 {
    public final LoginViewModel viewModel;

    public LoginStateObserver(LoginViewModel $receiver) {
        this.viewModel = $receiver;
    }
}
