/*
 * Holds the paused state of the static LoginManagerImpl.tryGoogleLogin in three Object slots, an
 * int label and the last result. invokeSuspend stores the result and sets the label's sign bit. It
 * then calls tryGoogleLogin again with its manager, three null arguments and itself, returning
 * that value directly.
 */
package com.selritec.managers.implementation;

public final class TryGoogleLoginContinuation extends Ff.c_2 {

    Object savedState0;

    Object savedState1;

    Object savedState2;

    int label;

    Object result;

    final LoginManagerImpl manager;

    public TryGoogleLoginContinuation(LoginManagerImpl loginManagerImpl, kotlin.coroutines.Continuation<? super TryGoogleLoginContinuation> continuation) {
        super(continuation);
        this.manager = loginManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return LoginManagerImpl.tryGoogleLogin(this.manager, null, null, null, this);
    }
}
