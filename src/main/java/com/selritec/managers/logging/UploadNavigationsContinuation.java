/*
 * Holds the paused state of NavigationUploader.uploadNavigations in only an int label and the last
 * result, with no saved slots. invokeSuspend stores the result and sets the label's sign bit. It
 * then calls uploadNavigations with null and itself, returning that value.
 */
package com.selritec.managers.logging;

public final class UploadNavigationsContinuation extends Ff.c_2 {

    int label;

    final NavigationUploader navigationUploader;

    Object result;

    public UploadNavigationsContinuation(NavigationUploader navigationUploader, kotlin.coroutines.Continuation<? super UploadNavigationsContinuation> continuation) {
        super(continuation);
        this.navigationUploader = navigationUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.navigationUploader.uploadNavigations(null, this);
    }
}
