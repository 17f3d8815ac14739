/*
 * Resumption object for ImageUploadViewModel.uploadBitmap, which invokeSuspend calls again with a
 * null argument and itself after storing the delivered value.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class DocumentLoadContinuation extends Ff.c_2 {
    Object savedState;
    Object result;
    final ImageUploadViewModel owner;

    int label;

    public DocumentLoadContinuation(ImageUploadViewModel $this, Continuation<? super DocumentLoadContinuation> continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit is added and the low bits are kept: 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return ImageUploadViewModel.uploadBitmap(this.owner, null, this);
    }
}
