/*
 * Holds the paused state of LoginManagerImpl.createAccountFacebook in two Object slots, an int
 * label and the last result. invokeSuspend first stores the result and sets the label's sign bit.
 * It then calls createAccountFacebook again with null and itself, and returns that call's value.
 */
package com.selritec.managers.implementation;

public final class CreateAccountFacebookContinuation extends Ff.c_2 {

    Object savedState0;

    Object savedState1;

    int label;

    Object result;

    final LoginManagerImpl manager;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.manager.createAccountFacebook(null, this);
    }

    public CreateAccountFacebookContinuation(LoginManagerImpl loginManagerImpl, kotlin.coroutines.Continuation<? super CreateAccountFacebookContinuation> continuation) {
        super(continuation);
        this.manager = loginManagerImpl;
    }
}
