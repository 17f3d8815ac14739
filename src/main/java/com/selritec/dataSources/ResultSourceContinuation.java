/*
 * Holds the paused state of UserRefreshCollector.handleUser: a step label and the value delivered
 * on resume, with no saved references.
 */
package com.selritec.dataSources;

import kotlin.coroutines.Continuation;

public final class ResultSourceContinuation extends Ff.c_2 {
    int label;
    Object result;
    final UserRefreshCollector this$0;

    public ResultSourceContinuation(UserRefreshCollector userRefreshCollector, Continuation<? super ResultSourceContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = userRefreshCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resume, so handleUser continues from the saved step
        // through this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleUser(null, this);
    }
}
