/*
 * Keeps the paused state of QueryExecutor.queryProductDetails. savedState holds the value kept
 * across the pause, label the resume point and result the resumed value. invokeSuspend stores that
 * value and calls queryProductDetails on the stored executor again with this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileContinuation extends ContinuationImpl {
    Object savedState;
    int label;
    Object result;
    final QueryExecutor executor;

    public ProfileContinuation(QueryExecutor queryExecutor, Continuation<? super ProfileContinuation> continuation) {
        super((Continuation) continuation);
        this.executor = queryExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.executor.queryProductDetails(this);
    }
}
