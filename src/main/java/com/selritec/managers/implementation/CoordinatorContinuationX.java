/*
 * Keeps the paused state of PremiumUpgradeHandlerImpl.performPremiumUpgrade. savedArg and
 * savedState hold values kept across the pause, label marks the resume point, and result receives
 * the resumed value. invokeSuspend stores the value and calls performPremiumUpgrade again with a
 * null argument and this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoordinatorContinuationX extends ContinuationImpl {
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
        return premiumUpgradeHandlerImpl.performPremiumUpgrade(null, this);
    }

    /**
     * The continuation passed in belongs to the caller and receives the final outcome once
     * performPremiumUpgrade finishes.
     */
    public CoordinatorContinuationX(PremiumUpgradeHandlerImpl premiumUpgradeHandlerImpl, Continuation<? super CoordinatorContinuationX> continuation) {
        super((Continuation) continuation);
        this.handler = premiumUpgradeHandlerImpl;
    }
}
