/*
 * Holds the paused state of WorkRepository.readLocalWork: only a step label and the value
 * delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class DownloadSchedulerBContinuation extends Ff.c_2 {
    int label;
    Object result;
    final WorkRepository this$0;

    public DownloadSchedulerBContinuation(WorkRepository workRepository, Continuation<? super DownloadSchedulerBContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = workRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resume, so readLocalWork continues from the stored step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readLocalWork(0L, this);
    }
}
