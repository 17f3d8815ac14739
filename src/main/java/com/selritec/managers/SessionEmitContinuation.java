/*
 * Keeps the paused state of LoggedInUserIdCollector.emit across a suspension. savedValue holds the
 * value kept across the pause, label the resume point and result the resumed value. invokeSuspend
 * re-enters emit with this object and null for the emitted value.
 */
package com.selritec.managers;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionEmitContinuation extends ContinuationImpl {
    Object savedValue;
    int label;
    Object result;
    final LoggedInUserIdCollector this$0;

    public SessionEmitContinuation(LoggedInUserIdCollector loggedInUserIdCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = loggedInUserIdCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
