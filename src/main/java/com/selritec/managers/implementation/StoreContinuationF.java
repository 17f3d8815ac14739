/*
 * Keeps the paused state of the static AccountDataManager.logout. savedState holds the value kept
 * across the pause, label the resume point and result the resumed value. invokeSuspend stores that
 * value and calls logout again with the stored manager and this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuationF extends ContinuationImpl {
    Object savedState;
    int label;
    Object result;
    final AccountDataManager this$0;

    public StoreContinuationF(AccountDataManager accountDataManager, Continuation<? super StoreContinuationF> continuation) {
        super((Continuation) continuation);
        this.this$0 = accountDataManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return AccountDataManager.logout(this.this$0, this);
    }
}
