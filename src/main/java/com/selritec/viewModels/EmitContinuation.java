/*
 * Resumption object for UnseenItemsFilterFlow.emit: invokeSuspend saves the value, sets label's
 * sign bit and re-enters emit with a null value and this object.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends Ff.c_2 {
    Object savedState;

    int label;
    Object result;
    final UnseenItemsFilterFlow owner;

    public EmitContinuation(UnseenItemsFilterFlow $this, Continuation continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, EmitContinuation.this);
    }
}
