/*
 * Keeps the paused state of FilteredUserFlow.emit across a suspension. savedState and savedValue
 * hold the values kept across the pause, label the resume point and result the resumed value.
 * invokeSuspend re-enters emit with this object and null in place of the emitted value.
 */
package com.selritec.dataSources.user;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserEmitContinuation extends ContinuationImpl {
    Object savedState;
    Object savedValue;
    int label;
    Object result;
    final FilteredUserFlow this$0;

    public UserEmitContinuation(FilteredUserFlow filteredUserFlow, Continuation continuation) {
        super(continuation);
        this.this$0 = filteredUserFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
