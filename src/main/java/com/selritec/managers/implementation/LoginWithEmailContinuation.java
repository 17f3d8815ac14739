/*
 * Holds the paused state of the static LoginManagerImpl.loginWithEmail in one Object slot, an int
 * label and the last result. invokeSuspend saves the result and sets the label's sign bit. It then
 * calls loginWithEmail with its manager, two nulls and itself.
 */
package com.selritec.managers.implementation;

public final class LoginWithEmailContinuation extends Ff.c_2 {

    Object savedState0;

    int label;

    Object result;

    final LoginManagerImpl manager;

    public LoginWithEmailContinuation(LoginManagerImpl loginManagerImpl, kotlin.coroutines.Continuation<? super LoginWithEmailContinuation> continuation) {
        super(continuation);
        this.manager = loginManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return LoginManagerImpl.loginWithEmail(this.manager, null, null, this);
    }
}
