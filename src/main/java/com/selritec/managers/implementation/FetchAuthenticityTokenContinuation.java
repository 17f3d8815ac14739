/*
 * Holds the paused state of LoginManagerImpl.fetchAuthenticityToken in one Object slot, an int
 * label and the last result. invokeSuspend saves the incoming result and sets the label's sign
 * bit. It then calls the method again with only itself, passing the return value straight back.
 */
package com.selritec.managers.implementation;

public final class FetchAuthenticityTokenContinuation extends Ff.c_2 {

    Object savedState0;

    int label;

    final LoginManagerImpl manager;

    Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.manager.fetchAuthenticityToken(this);
    }

    public FetchAuthenticityTokenContinuation(LoginManagerImpl loginManagerImpl, kotlin.coroutines.Continuation<? super FetchAuthenticityTokenContinuation> continuation) {
        super(continuation);
        this.manager = loginManagerImpl;
    }
}
