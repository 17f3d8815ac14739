/*
 * Suspension frame for NetworkDataSource.sendItemsBatch, keeping the data source, the step label
 * and the value delivered when the suspended call resumes.
 */
package com.selritec.network.dataSources;

import kotlin.coroutines.Continuation;

public final class SendItemsBatchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final NetworkDataSource this$0;
    Object result;
    int label;

    public SendItemsBatchContinuation(NetworkDataSource networkDataSource, Continuation<? super SendItemsBatchContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = networkDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resuming before sendItemsBatch gets it back.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendItemsBatch(0L, null, this);
    }
}
