/*
 * Holds the suspension state for SeparatedPagingFlow.emit; when resumed, it records the result,
 * flags itself and re-enters emit with itself as the continuation.
 */
package com.selritec.ui.fragments;

import kotlin.coroutines.Continuation;

public final class EmitContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final SeparatedPagingFlow outer;
    Object savedValue0;
    int stateLabel;
    Object result;

    public EmitContinuation2(final SeparatedPagingFlow separatedPagingFlow, final Continuation continuation) {
        super(continuation);
        this.outer = separatedPagingFlow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit is the flag that Kotlin continuation state machines check to tell a
        // resumption apart from a first call.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.outer.emit(null, (Continuation)this);
    }
}
