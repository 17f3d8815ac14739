/*
 * Keeps the paused state of AccountDataManager.sync. savedState holds the value kept across the
 * pause, label the resume point and result the resumed value. invokeSuspend stores that value and
 * calls sync on the stored manager again with this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuationG extends ContinuationImpl {
    Object savedState;
    int label;
    Object result;
    final AccountDataManager this$0;

    public StoreContinuationG(AccountDataManager accountDataManager, Continuation<? super StoreContinuationG> continuation) {
        super((Continuation) continuation);
        this.this$0 = accountDataManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sync(this);
    }
}
