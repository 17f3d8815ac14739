/*
 * Keeps the paused state of the static EventBatchUploader.flushPendingEvents. savedState holds the
 * value kept across the pause, label the resume point and result the resumed value. invokeSuspend
 * stores the value and calls flushPendingEvents again with the stored uploader and this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PopupContinuation3 extends ContinuationImpl {
    Object savedState;
    int label;
    Object result;
    final EventBatchUploader uploader;

    public PopupContinuation3(EventBatchUploader eventBatchUploader, Continuation<? super PopupContinuation3> continuation) {
        super((Continuation) continuation);
        this.uploader = eventBatchUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return EventBatchUploader.flushPendingEvents(this.uploader, this);
    }
}
