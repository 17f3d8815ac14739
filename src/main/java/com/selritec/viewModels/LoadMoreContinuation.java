/*
 * Resumption object for the static RelatedWorksViewModel.loadRelatedWorks; invokeSuspend keeps the
 * value, sets label's sign bit and re-enters the method with its owner, 0L and itself.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class LoadMoreContinuation extends Ff.c_2 {
    Object savedState;

    int label;
    Object result;
    final RelatedWorksViewModel owner;

    public LoadMoreContinuation(RelatedWorksViewModel $this, Continuation<? super LoadMoreContinuation> continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Low bits survive, so 0 becomes -2147483648.
        this.label |= Integer.MIN_VALUE;
        return RelatedWorksViewModel.loadRelatedWorks(this.owner, 0L, this);
    }
}
