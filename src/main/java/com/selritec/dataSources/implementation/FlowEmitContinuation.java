/*
 * Holds the paused state of DocumentMappingCollector.emit: a step label, one saved reference and
 * the value delivered on resume.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends Ff.c_2 {
    Object L$0;
    int label;
    Object result;
    final DocumentMappingCollector this$0;

    public FlowEmitContinuation(DocumentMappingCollector documentMappingCollector, Continuation completion) {
        super(completion);
        this.this$0 = documentMappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes emit continue from the saved step when it is entered again
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
