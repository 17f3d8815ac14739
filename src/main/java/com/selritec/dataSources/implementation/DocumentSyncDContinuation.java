/*
 * Holds the paused state of CollectionRepository.syncCollectionMembers: a step label, three saved
 * longs, three saved references and the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class DocumentSyncDContinuation extends Ff.c_2 {
    long J$0;
    long J$1;
    long J$2;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final CollectionRepository this$0;

    public DocumentSyncDContinuation(CollectionRepository collectionRepository, Continuation<? super DocumentSyncDContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = collectionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, syncCollectionMembers is entered again as a resume and reads how
        // far it got from this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncCollectionMembers(0L, 0L, null, this);
    }
}
