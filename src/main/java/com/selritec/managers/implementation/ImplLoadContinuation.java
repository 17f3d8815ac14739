/*
 * Keeps the paused state of the static LoginManagerImpl.tryKeypassLogin. savedArg and savedState
 * hold values it needs after resuming, and label records the resume point. invokeSuspend stores
 * the resumed value and calls tryKeypassLogin again with the stored manager, four null arguments
 * and this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImplLoadContinuation extends ContinuationImpl {
    Object savedArg;
    Object savedState;
    int label;
    Object result;
    final LoginManagerImpl loginManager;

    public ImplLoadContinuation(LoginManagerImpl loginManagerImpl, Continuation<? super ImplLoadContinuation> continuation) {
        super((Continuation) continuation);
        this.loginManager = loginManagerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return LoginManagerImpl.tryKeypassLogin(this.loginManager, null, null, null, null, this);
    }
}
