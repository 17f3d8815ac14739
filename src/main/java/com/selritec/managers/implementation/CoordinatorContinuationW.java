/*
 * Keeps the paused state of PremiumUpgradeHandlerImpl.requestPurchase. savedArg and savedState
 * hold values kept across the pause, label marks where it stopped, and result receives the resumed
 * value. invokeSuspend stores the value and calls requestPurchase on the stored handler again with
 * both arguments null and this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoordinatorContinuationW extends ContinuationImpl {
    Object savedArg;
    Object savedState;
    int label;
    Object result;
    final PremiumUpgradeHandlerImpl handler;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        PremiumUpgradeHandlerImpl premiumUpgradeHandlerImpl = this.handler;
        int i = PremiumUpgradeHandlerImpl.initialState;
        return premiumUpgradeHandlerImpl.requestPurchase(null, null, this);
    }

    /**
     * The continuation passed in belongs to the caller and receives the final outcome once
     * requestPurchase finishes.
     */
    public CoordinatorContinuationW(PremiumUpgradeHandlerImpl premiumUpgradeHandlerImpl, Continuation<? super CoordinatorContinuationW> continuation) {
        super((Continuation) continuation);
        this.handler = premiumUpgradeHandlerImpl;
    }
}
