/*
 * Flow that wraps each downstream collector in a ContainsIdFlowCollector carrying delayMillis and
 * collects the source into it.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ThrottledFlow implements Flow {
    public final long delayMillis;
    public final Flow source;

    /**
     * The arguments come delay first, then source.
     */
    public ThrottledFlow(long delayMillis, Flow source) {
        this.source = source;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        ContainsIdFlowCollector intCollector = new ContainsIdFlowCollector(collector, this.delayMillis);
        Object collectResult = this.source.collect(intCollector, continuation);
        // Passes COROUTINE_SUSPENDED back so the caller suspends; a completed collection returns
        // Unit.
        return collectResult == CoroutineSingletons.COROUTINE_SUSPENDED ? collectResult : kotlin.Unit.INSTANCE;
    }
}
