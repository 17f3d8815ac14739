package com.selritec.viewModels;

/**
 * Holds only its SearchViewModel and declares no methods of its own.
 */
public final class LoginStateObserver implements q2.n_2 {
    public final SearchViewModel viewModel;

    public LoginStateObserver(SearchViewModel $receiver) {
        this.viewModel = $receiver;
    }
}
