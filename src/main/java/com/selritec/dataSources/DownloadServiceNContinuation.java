/*
 * Holds the paused state of DownloadService.useExistingDocument: a step label, two saved
 * references and the value delivered when the suspension ends.
 */
package com.selritec.dataSources;

import kotlin.coroutines.Continuation;

public final class DownloadServiceNContinuation extends Ff.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final DownloadService this$0;

    public DownloadServiceNContinuation(DownloadService downloadService, Continuation<? super DownloadServiceNContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = downloadService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, useExistingDocument is entered again as a resume from this
        // object's saved step and gets null for its other argument.
        this.label |= Integer.MIN_VALUE;
        DownloadService downloadService = this.this$0;
        int startFlags = DownloadService.START_FLAGS;
        return downloadService.useExistingDocument(null, this);
    }
}
