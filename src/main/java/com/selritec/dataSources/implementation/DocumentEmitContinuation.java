/*
 * Holds the paused state of FilterDeletedWorkIdsCollector.emit: a step label and the value
 * delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class DocumentEmitContinuation extends Ff.c_2 {
    int label;
    Object result;
    final FilterDeletedWorkIdsCollector this$0;

    public DocumentEmitContinuation(FilterDeletedWorkIdsCollector filterDeletedWorkIdsCollector, Continuation completion) {
        super(completion);
        this.this$0 = filterDeletedWorkIdsCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With label's sign bit set, emit is entered again as a resume, with a null value and this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
