/*
 * Suspension frame for ApiCallExecutor.executeSafely, keeping the executor, the step label and the
 * value delivered when the suspended call resumes.
 */
package com.selritec.network.executors;

import kotlin.coroutines.Continuation;

public final class ResumeCoordinatorContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final ApiCallExecutor this$0;
    Object result;
    int label;

    public ResumeCoordinatorContinuation(ApiCallExecutor apiCallExecutor, Continuation<? super ResumeCoordinatorContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = apiCallExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resuming before executeSafely gets it back.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.executeSafely(null, this);
    }
}
