/*
 * Suspension frame for ItemMapCollector.emit. On resume it stores the result and sets the top bit
 * of label with Integer.MIN_VALUE. It then calls emit again with a null value and itself as the
 * continuation.
 */
package com.selritec.ui.fragments;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {

    Object L$0;
    int label;
    Object result;
    final ItemMapCollector collector;

    public EmitContinuation(ItemMapCollector itemMapCollector, Continuation continuation) {
        super(continuation);
        this.collector =  itemMapCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
