/*
 * Keeps the paused state of EventBatchUploader.flushChunk. savedState holds the value kept across
 * the pause, label the resume point and result the resumed value. invokeSuspend stores the value
 * and calls flushChunk again with a null argument and this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PopupContinuation extends ContinuationImpl {
    Object savedState;
    int label;
    Object result;
    final EventBatchUploader uploader;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.uploader.flushChunk(null, this);
    }

    public PopupContinuation(EventBatchUploader eventBatchUploader, Continuation<? super PopupContinuation> continuation) {
        super((Continuation) continuation);
        this.uploader = eventBatchUploader;
    }
}
