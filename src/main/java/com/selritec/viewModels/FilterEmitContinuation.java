/*
 * Resumes ContainsIdFlowCollector.emit by saving the delivered value, OR-ing Integer.MIN_VALUE
 * into label and calling emit again with a null value and this continuation.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class FilterEmitContinuation extends Ff.c_2 {
    Object savedState;

    int label;
    Object result;
    final ContainsIdFlowCollector owner;

    public FilterEmitContinuation(ContainsIdFlowCollector $this, Continuation continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, FilterEmitContinuation.this);
    }
}
