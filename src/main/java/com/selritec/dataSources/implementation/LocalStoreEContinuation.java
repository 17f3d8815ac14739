/*
 * Holds the paused state of DocumentStore.deleteAllDocuments: a step label, one saved reference
 * and the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class LocalStoreEContinuation extends Ff.c_2 {
    Object L$0;
    int label;
    Object result;
    final DocumentStore this$0;

    public LocalStoreEContinuation(DocumentStore documentStore, Continuation<? super LocalStoreEContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = documentStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit lets deleteAllDocuments resume from the stored step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteAllDocuments(this);
    }
}
