/*
 * Keeps the paused state of PremiumUpgradeHandlerImpl.startUpgradeFlow, which takes three
 * arguments. savedArg, savedThird, savedFourth and savedState hold the values it needs after
 * resuming, and label the resume point. invokeSuspend stores the resumed value and calls
 * startUpgradeFlow again with three nulls and this object.
 */
package com.selritec.managers.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoordinatorContinuationY extends ContinuationImpl {
    Object savedArg;
    Object savedFourth;
    Object savedState;
    Object savedThird;
    int label;
    Object result;
    final PremiumUpgradeHandlerImpl handler;

    public CoordinatorContinuationY(PremiumUpgradeHandlerImpl premiumUpgradeHandlerImpl, Continuation<? super CoordinatorContinuationY> continuation) {
        super((Continuation) continuation);
        this.handler = premiumUpgradeHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed so the suspend function reuses it.
        this.label |= Integer.MIN_VALUE;
        return this.handler.startUpgradeFlow(null, null, null, this);
    }
}
