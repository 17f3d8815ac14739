/*
 * Suspension frame for RequestExecutor.executeWithRetry, keeping the executor, three object slots,
 * an int slot, the step label and the resumed value.
 */
package com.selritec.network.executors;

import kotlin.coroutines.Continuation;

public final class ExecuteWithRetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final RequestExecutor this$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object result;
    int I$0;
    int label;

    public ExecuteWithRetryContinuation(RequestExecutor requestExecutor, Continuation<? super ExecuteWithRetryContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = requestExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The method is static, so the executor is passed explicitly along with this frame,
        // flagged as resuming.
        return RequestExecutor.executeWithRetry(this.this$0, null, this);
    }
}
