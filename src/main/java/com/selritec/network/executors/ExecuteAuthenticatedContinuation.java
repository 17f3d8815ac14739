/*
 * Suspension frame for RequestExecutor.executeAuthenticated, keeping the executor, two object
 * slots, the step label and the value delivered on resume.
 */
package com.selritec.network.executors;

import kotlin.coroutines.Continuation;

public final class ExecuteAuthenticatedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final RequestExecutor this$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public ExecuteAuthenticatedContinuation(RequestExecutor requestExecutor, Continuation<? super ExecuteAuthenticatedContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = requestExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resuming before executeAuthenticated gets it back.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.executeAuthenticated(null, this);
    }
}
