/*
 * Suspension frame for NetworkDataSource.awaitAllSucceeded, keeping the owning data source, the
 * step label reached and the value delivered when the coroutine resumes.
 */
package com.selritec.network.dataSources;

import kotlin.coroutines.Continuation;

public final class AwaitAllSucceededContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final NetworkDataSource this$0;
    Object result;
    int label;

    public AwaitAllSucceededContinuation(NetworkDataSource networkDataSource, Continuation<? super AwaitAllSucceededContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = networkDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the frame as resuming before awaitAllSucceeded receives it
        // back.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitAllSucceeded(null, this);
    }
}
