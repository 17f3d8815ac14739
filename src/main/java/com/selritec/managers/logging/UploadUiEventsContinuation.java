/*
 * Holds the paused state of UiEventUploader.uploadUiEvents in only an int label and the last
 * result, with no saved slots. invokeSuspend stores the result and sets the label's sign bit. It
 * then calls uploadUiEvents again with null and itself.
 */
package com.selritec.managers.logging;

public final class UploadUiEventsContinuation extends Ff.c_2 {

    int label;

    Object result;

    final UiEventUploader uiEventUploader;

    public UploadUiEventsContinuation(UiEventUploader uiEventUploader, kotlin.coroutines.Continuation<? super UploadUiEventsContinuation> continuation) {
        super(continuation);
        this.uiEventUploader = uiEventUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.uiEventUploader.uploadUiEvents(null, this);
    }
}
