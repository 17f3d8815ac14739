/*
 * Holds the paused state of WorkRepository.fetchRemoteWork: a step label, one saved long and the
 * value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class DownloadSchedulerDContinuation extends Ff.c_2 {
    long J$0;
    int label;
    Object result;
    final WorkRepository this$0;

    public DownloadSchedulerDContinuation(WorkRepository workRepository, Continuation<? super DownloadSchedulerDContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = workRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With label's sign bit set, fetchRemoteWork treats the call as a resume and continues
        // from this object's step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchRemoteWork(0L, this);
    }
}
