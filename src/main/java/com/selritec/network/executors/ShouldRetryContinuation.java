/*
 * Suspension frame for RequestExecutor.shouldRetry, keeping the executor, one object slot, the
 * step label and the value delivered on resume.
 */
package com.selritec.network.executors;

import kotlin.coroutines.Continuation;

public final class ShouldRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final RequestExecutor this$0;
    Object L$0;
    Object result;
    int label;

    public ShouldRetryContinuation(RequestExecutor requestExecutor, Continuation<? super ShouldRetryContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = requestExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resuming before shouldRetry gets it back.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.shouldRetry(null, this);
    }
}
