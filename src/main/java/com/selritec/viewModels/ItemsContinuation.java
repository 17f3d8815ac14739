/*
 * Resumption object for UserProfileCollector.collectUser: invokeSuspend stores the value, sets
 * label's sign bit and calls collectUser again with a null argument and itself.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;

public final class ItemsContinuation extends Ff.c_2 {
    Object savedArg;
    Object savedState;

    int label;
    Object result;
    final UserProfileCollector owner;

    public ItemsContinuation(UserProfileCollector $this, Continuation<? super ItemsContinuation> continuation) {
        super(continuation);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // For label 2 this gives -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectUser(null, this);
    }
}
