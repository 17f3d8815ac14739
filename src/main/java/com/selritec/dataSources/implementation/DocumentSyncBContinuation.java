/*
 * Holds the paused state of CollectionRepository.addCollectionMember: a step label, two saved
 * longs, two saved references and the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class DocumentSyncBContinuation extends Ff.c_2 {
    long J$0;
    long J$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CollectionRepository this$0;

    public DocumentSyncBContinuation(CollectionRepository collectionRepository, Continuation<? super DocumentSyncBContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = collectionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes addCollectionMember resume from this object's saved step
        // instead of starting again.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.addCollectionMember(0L, 0L, null, this);
    }
}
