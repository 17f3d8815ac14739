/*
 * Holds the paused state of the static LoginManagerImpl.refreshSession in two Object slots, an int
 * label and the last result. invokeSuspend saves the result and sets the label's sign bit. It then
 * calls refreshSession again with its manager, null and itself, returning that value.
 */
package com.selritec.managers.implementation;

public final class RefreshSessionContinuation extends Ff.c_2 {

    Object savedState0;

    Object savedState1;

    int label;

    Object result;

    final LoginManagerImpl manager;

    public RefreshSessionContinuation(LoginManagerImpl loginManagerImpl, kotlin.coroutines.Continuation<? super RefreshSessionContinuation> continuation) {
        super(continuation);
        this.manager = loginManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return LoginManagerImpl.refreshSession(this.manager, null, this);
    }
}
