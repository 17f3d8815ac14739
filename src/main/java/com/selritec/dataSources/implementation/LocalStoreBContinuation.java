/*
 * Holds the paused state of DocumentStore.pruneOrphanedFiles: a step label, four saved references
 * and the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class LocalStoreBContinuation extends Ff.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final DocumentStore this$0;

    public LocalStoreBContinuation(DocumentStore documentStore, Continuation<? super LocalStoreBContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = documentStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resume, so pruneOrphanedFiles picks up at the saved step
        // using this object.
        this.label |= Integer.MIN_VALUE;
        return DocumentStore.pruneOrphanedFiles(this.this$0, this);
    }
}
