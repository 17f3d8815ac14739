/*
 * Flow wrapper that picks its transform by mode. Mode 0 routes upstream values through a
 * ProfileMappingFlow wrapped around the caller's collector, and any other mode collects upstream
 * straight into the caller's collector.
 */
package com.selritec.viewModels;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final int mode;
    public final Flow upstream;

    public MappedFlow(Flow $this$mapItems, int mode) {
        this.mode = mode;
        this.upstream = $this$mapItems;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // mode is fixed at construction, so each instance always takes the same branch.
        switch (mode) {
            case 0:
                ProfileMappingFlow mappingCollector = new ProfileMappingFlow(collector);
                Object mappedResult = this.upstream.collect(mappingCollector, continuation);
                // A COROUTINE_SUSPENDED result is handed back so the caller suspends; any finished
                // result becomes Unit.
                return mappedResult != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : mappedResult;
            default:
                // Any other mode drops null values.
                Object libraryResult = kotlinx.coroutines.flow.FlowKt.filterNotNull(this.upstream).collect(collector, continuation);
                return libraryResult != CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : libraryResult;
        }
    }
}
