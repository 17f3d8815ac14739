/*
 * Resumption object for the static LoginViewModel.checkEmail: invokeSuspend stores the value, sets
 * label's sign bit and calls checkEmail with its owner, null and itself.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class StateContinuation extends Ff.c_2 {
    Object savedArg;
    Object savedState;

    int label;
    Object result;
    final LoginViewModel owner;

    public StateContinuation(LoginViewModel $this, Continuation<? super StateContinuation> continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        this.label |= Integer.MIN_VALUE;
        return LoginViewModel.checkEmail(owner, null, this);
    }
}
