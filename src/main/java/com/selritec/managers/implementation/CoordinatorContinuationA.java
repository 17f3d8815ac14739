/*
 * Keeps the paused state of the static PremiumUpgradeHandlerImpl.retryPendingUpgrades across
 * suspensions. savedArg and savedState hold values it needs after resuming, label the resume point
 * and result the resumed value. invokeSuspend stores that value and calls the static method again
 * with the same handler and this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoordinatorContinuationA extends ContinuationImpl {
    Object savedArg;
    Object savedState;
    int label;
    Object result;
    final PremiumUpgradeHandlerImpl handler;

    public CoordinatorContinuationA(PremiumUpgradeHandlerImpl premiumUpgradeHandlerImpl, Continuation<? super CoordinatorContinuationA> continuation) {
        super((Continuation) continuation);
        this.handler = premiumUpgradeHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return PremiumUpgradeHandlerImpl.retryPendingUpgrades(this.handler, this);
    }
}
