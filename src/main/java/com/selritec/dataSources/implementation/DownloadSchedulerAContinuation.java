/*
 * Holds the paused state of WorkRepository.loadWork: a step label, one saved long, one saved
 * reference and the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class DownloadSchedulerAContinuation extends Ff.c_2 {
    long J$0;
    Object L$0;
    int label;
    Object result;
    final WorkRepository this$0;

    public DownloadSchedulerAContinuation(WorkRepository workRepository, Continuation<? super DownloadSchedulerAContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = workRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit lets loadWork resume from the saved step through this object.
        this.label |= Integer.MIN_VALUE;
        return WorkRepository.loadWork(this.this$0, 0L, this);
    }
}
