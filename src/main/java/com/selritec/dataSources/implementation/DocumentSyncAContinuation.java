/*
 * Holds the paused state of CollectionRepository.syncBulkDownloadList: a step label, two saved
 * longs, two saved references and the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class DocumentSyncAContinuation extends Ff.c_2 {
    long J$0;
    long J$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final CollectionRepository this$0;

    public DocumentSyncAContinuation(CollectionRepository collectionRepository, Continuation<? super DocumentSyncAContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = collectionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resume, and syncBulkDownloadList is entered again with
        // zero, null and this object, which holds the saved step.
        this.label |= Integer.MIN_VALUE;
        return CollectionRepository.syncBulkDownloadList(this.this$0, 0L, null, this);
    }
}
