/*
 * Holds the paused state of the static LoginManagerImpl.registerWithEmail in six Object slots, an
 * int label and the last result. invokeSuspend saves the incoming result and sets the label's sign
 * bit. It then calls registerWithEmail again with its manager, five null arguments and itself,
 * returning that call's value unchanged.
 */
package com.selritec.managers.implementation;

public final class RegisterWithEmailContinuation extends Ff.c_2 {

    Object savedState0;

    Object savedState1;

    Object savedState2;

    Object savedState3;

    Object savedState4;

    Object savedState5;

    int label;

    Object result;

    final LoginManagerImpl manager;

    public RegisterWithEmailContinuation(LoginManagerImpl loginManagerImpl, kotlin.coroutines.Continuation<? super RegisterWithEmailContinuation> continuation) {
        super(continuation);
        this.manager = loginManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return LoginManagerImpl.registerWithEmail(this.manager, null, null, null, null, null, this);
    }
}
