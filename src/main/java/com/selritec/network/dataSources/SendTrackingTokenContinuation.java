/*
 * Suspension frame for NetworkDataSource.sendTrackingToken, keeping the data source, the step
 * label and the value delivered when the suspended call resumes.
 */
package com.selritec.network.dataSources;

import kotlin.coroutines.Continuation;

public final class SendTrackingTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final NetworkDataSource this$0;
    Object result;
    int label;

    public SendTrackingTokenContinuation(NetworkDataSource networkDataSource, Continuation<? super SendTrackingTokenContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = networkDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as resuming before sendTrackingToken gets it back.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendTrackingToken(null, null, this);
    }
}
