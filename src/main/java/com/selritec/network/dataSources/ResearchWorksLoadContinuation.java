/*
 * Suspension frame for ResearchWorksPagingSource.load, keeping the paging source, two object
 * slots, the step label and the value delivered when the coroutine resumes.
 */
package com.selritec.network.dataSources;

import kotlin.coroutines.Continuation;

public final class ResearchWorksLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final ResearchWorksPagingSource this$0;
    Object L$0;
    Object L$1;
    Object result;
    int label;

    public ResearchWorksLoadContinuation(ResearchWorksPagingSource researchWorksPagingSource, Continuation<? super ResearchWorksLoadContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = researchWorksPagingSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the frame as resuming, and load continues from the recorded
        // step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, this);
    }
}
