/*
 * Holds the paused state of LoginManagerImpl.saveAccountInfo in three Object slots, an int label
 * and the last result. invokeSuspend records the result and sets the label's sign bit. It then
 * calls saveAccountInfo on its manager with three nulls and itself, returning what that call
 * returns.
 */
package com.selritec.managers.implementation;

public final class SaveAccountInfoContinuation extends Ff.c_2 {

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
        return this.manager.saveAccountInfo(null, null, null, this);
    }

    public SaveAccountInfoContinuation(LoginManagerImpl loginManagerImpl, kotlin.coroutines.Continuation<? super SaveAccountInfoContinuation> continuation) {
        super(continuation);
        this.manager = loginManagerImpl;
    }
}
