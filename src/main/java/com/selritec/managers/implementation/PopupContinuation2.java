/*
 * Keeps the paused state of EventBatchUploader.flushOneChunk. savedArg and savedState hold values
 * kept across the pause, label the resume point and result the resumed value. invokeSuspend stores
 * the value and calls flushOneChunk on the stored uploader again with this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PopupContinuation2 extends ContinuationImpl {
    Object savedArg;
    Object savedState;
    int label;
    Object result;
    final EventBatchUploader uploader;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.uploader.flushOneChunk(this);
    }

    public PopupContinuation2(EventBatchUploader eventBatchUploader, Continuation<? super PopupContinuation2> continuation) {
        super((Continuation) continuation);
        this.uploader = eventBatchUploader;
    }
}
