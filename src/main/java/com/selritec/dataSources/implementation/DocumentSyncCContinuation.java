/*
 * Holds the paused state of CollectionRepository.clearCollections: a step label, one saved
 * reference and the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class DocumentSyncCContinuation extends Ff.c_2 {
    Object L$0;
    int label;
    Object result;
    final CollectionRepository this$0;

    public DocumentSyncCContinuation(CollectionRepository collectionRepository, Continuation<? super DocumentSyncCContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = collectionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resume, so clearCollections continues from the stored
        // step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clearCollections(this);
    }
}
