/*
 * Holds the paused state of DownloadService.drainQueue for one DownloadService: a step label, one
 * saved reference and the value delivered on resume.
 */
package com.selritec.dataSources;

import kotlin.coroutines.Continuation;

public final class DownloadServiceBContinuation extends Ff.c_2 {
    Object L$0;
    int label;
    Object result;
    final DownloadService this$0;

    public DownloadServiceBContinuation(DownloadService downloadService, Continuation<? super DownloadServiceBContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = downloadService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resume, so drainQueue continues from
        // the saved step instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return DownloadService.drainQueue(this.this$0, this);
    }
}
