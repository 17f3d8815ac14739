/*
 * Keeps the paused state of PurchaseExecutor.makePurchase. savedArg and savedState hold values
 * kept across the pause, label the resume point and result the resumed value. invokeSuspend stores
 * that value and calls makePurchase on the stored executor again with this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseContinuation extends ContinuationImpl {
    Object savedArg;
    Object savedState;
    int label;
    Object result;
    final PurchaseExecutor executor;

    public PurchaseContinuation(PurchaseExecutor purchaseExecutor, Continuation<? super PurchaseContinuation> continuation) {
        super((Continuation) continuation);
        this.executor = purchaseExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.executor.makePurchase(this);
    }
}
