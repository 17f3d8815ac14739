/*
 * Keeps the paused state of LoginManagerImpl.refreshEmailSession. savedState holds the value kept
 * across the pause, label the resume point and result the resumed value. invokeSuspend stores that
 * value and calls refreshEmailSession on the stored manager again, passing only this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImplCheckContinuation extends ContinuationImpl {
    Object savedState;
    int label;
    Object result;
    final LoginManagerImpl loginManager;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.loginManager.refreshEmailSession(this);
    }

    public ImplCheckContinuation(LoginManagerImpl loginManagerImpl, Continuation<? super ImplCheckContinuation> continuation) {
        super((Continuation) continuation);
        this.loginManager = loginManagerImpl;
    }
}
