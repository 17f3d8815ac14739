/*
 * Holds the paused state of LoginManagerImpl.createAccountGoogle in three Object slots, an int
 * label and the last result. invokeSuspend stores the result it is given and sets the label's sign
 * bit. It then re-enters createAccountGoogle with two null arguments and itself, and returns what
 * that call returns.
 */
package com.selritec.managers.implementation;

public final class CreateAccountGoogleContinuation extends Ff.c_2 {

    Object savedState0;

    Object savedState1;

    Object savedState2;

    int label;

    Object result;

    final LoginManagerImpl manager;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.manager.createAccountGoogle(null, null, this);
    }

    public CreateAccountGoogleContinuation(LoginManagerImpl loginManagerImpl, kotlin.coroutines.Continuation<? super CreateAccountGoogleContinuation> continuation) {
        super(continuation);
        this.manager = loginManagerImpl;
    }
}
