/*
 * Holds the paused state of DownloadService.markFailed for one DownloadService: a step label, two
 * saved references and the value delivered on resume.
 */
package com.selritec.dataSources;

import kotlin.coroutines.Continuation;

public final class DownloadServiceHContinuation extends Ff.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final DownloadService this$0;

    public DownloadServiceHContinuation(DownloadService downloadService, Continuation<? super DownloadServiceHContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = downloadService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resume, and markFailed is entered again with null for both
        // of its other arguments and with this object, which holds the saved step and references.
        this.label |= Integer.MIN_VALUE;
        DownloadService downloadService = this.this$0;
        int startFlags = DownloadService.START_FLAGS;
        return downloadService.markFailed(null, null, this);
    }
}
