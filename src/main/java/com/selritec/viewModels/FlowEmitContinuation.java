/*
 * Resumption object for ProfileMappingFlow.emit; on resume it keeps the value in result, marks
 * label's sign bit and runs emit again with null and itself.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class FlowEmitContinuation extends Ff.c_2 {
    Object savedState;

    int label;
    Object result;
    final ProfileMappingFlow owner;

    public FlowEmitContinuation(ProfileMappingFlow $this, Continuation continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, FlowEmitContinuation.this);
    }
}
