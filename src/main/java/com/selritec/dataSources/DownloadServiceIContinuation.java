/*
 * Holds the paused state of DownloadService.onDownloadFinished: a step label, two saved
 * references, one saved long and the value delivered on resume.
 */
package com.selritec.dataSources;

import kotlin.coroutines.Continuation;

public final class DownloadServiceIContinuation extends Ff.c_2 {
    long J$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final DownloadService this$0;

    public DownloadServiceIContinuation(DownloadService downloadService, Continuation<? super DownloadServiceIContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = downloadService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit makes onDownloadFinished treat this as a resume; it is entered
        // again with null references, zero for the long and this object, which holds the saved
        // state.
        this.label |= Integer.MIN_VALUE;
        DownloadService downloadService = this.this$0;
        int startFlags = DownloadService.START_FLAGS;
        return downloadService.onDownloadFinished(null, null, null, 0L, this);
    }
}
