/*
 * Resumes ResearchInterestViewModel2.searchResearchInterests by saving the delivered value,
 * setting label's sign bit and calling it again with a null argument and itself.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class SuspendingLoadContinuation extends Ff.c_2 {
    Object result;
    final ResearchInterestViewModel2 owner;

    int label;

    public SuspendingLoadContinuation(ResearchInterestViewModel2 $this, Continuation<? super SuspendingLoadContinuation> continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.searchResearchInterests(null, this);
    }
}
