/*
 * Resumption object for ImageUploadViewModel.createInputFile, which invokeSuspend calls again with
 * only this continuation after saving the value and setting label's sign bit.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class PagedLoadContinuation extends Ff.c_2 {
    Object result;
    final ImageUploadViewModel owner;

    int label;

    public PagedLoadContinuation(ImageUploadViewModel $this, Continuation<? super PagedLoadContinuation> continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.createInputFile(this);
    }
}
