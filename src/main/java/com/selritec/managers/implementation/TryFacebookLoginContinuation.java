/*
 * Holds the paused state of the static LoginManagerImpl.tryFacebookLogin in two Object slots, an
 * int label and the last result. invokeSuspend stores the result and sets the label's sign bit. It
 * then re-enters tryFacebookLogin with its manager, one null and itself, returning that call's
 * value.
 */
package com.selritec.managers.implementation;

public final class TryFacebookLoginContinuation extends Ff.c_2 {

    Object savedState0;

    Object savedState1;

    int label;

    Object result;

    final LoginManagerImpl manager;

    public TryFacebookLoginContinuation(LoginManagerImpl loginManagerImpl, kotlin.coroutines.Continuation<? super TryFacebookLoginContinuation> continuation) {
        super(continuation);
        this.manager = loginManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return LoginManagerImpl.tryFacebookLogin(this.manager, null, this);
    }
}
