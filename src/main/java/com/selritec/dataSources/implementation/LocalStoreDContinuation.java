/*
 * Holds the paused state of DocumentStore.determineStorageType: a step label, two saved references
 * and the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class LocalStoreDContinuation extends Ff.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final DocumentStore this$0;

    public LocalStoreDContinuation(DocumentStore documentStore, Continuation<? super LocalStoreDContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = documentStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, and determineStorageType is entered again with null, false
        // and this object, which holds the saved step and references.
        this.label |= Integer.MIN_VALUE;
        DocumentStore documentStore = this.this$0;
        int initialCode = DocumentStore.INITIAL_CODE;
        return documentStore.determineStorageType(null, false, this);
    }
}
