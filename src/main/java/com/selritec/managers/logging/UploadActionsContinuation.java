/*
 * Holds the paused state of ActionUploader.uploadActions in only an int label and the last result,
 * with no saved slots. invokeSuspend stores the result and sets the label's sign bit. It then
 * calls uploadActions again with null and itself.
 */
package com.selritec.managers.logging;

public final class UploadActionsContinuation extends Ff.c_2 {

    int label;

    Object result;

    final ActionUploader uploader;

    public UploadActionsContinuation(ActionUploader actionUploader, kotlin.coroutines.Continuation<? super UploadActionsContinuation> continuation) {
        super(continuation);
        this.uploader = actionUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.uploader.uploadActions(null, this);
    }
}
