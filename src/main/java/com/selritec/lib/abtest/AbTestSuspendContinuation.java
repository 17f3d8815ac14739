/*
 * Keeps the paused state of AbTest.awaitVariantResult$academia_app. savedTimeoutMillis and
 * savedState hold the long and object it needs after resuming, and label marks the resume point.
 * invokeSuspend stores the resumed value and calls that method again with a null first argument
 * and this object.
 */
package com.selritec.lib.abtest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AbTestSuspendContinuation extends ContinuationImpl {
    long savedTimeoutMillis;
    Object savedState;
    int label;
    Object result;
    final AbTest test;

    public AbTestSuspendContinuation(AbTest abTest, Continuation<? super AbTestSuspendContinuation> continuation) {
        super((Continuation) continuation);
        this.test = abTest;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.test.awaitVariantResult$academia_app(null, this);
    }
}
