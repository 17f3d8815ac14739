/*
 * A Flow that wraps an upstream flow: collecting it collects the upstream through a
 * DocumentMappingCollector built from the downstream collector, the DocumentStore and the timeout.
 */
package com.selritec.dataSources.implementation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LimitedFlow implements Flow {
    public final Flow upstream;
    public final DocumentStore owner;
    public final long timeoutMillis;

    public LimitedFlow(Flow upstream, DocumentStore documentStore, long timeoutMillis) {
        this.upstream = upstream;
        this.owner = documentStore;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Each collect builds a new DocumentMappingCollector. If the upstream suspends, the
        // suspension marker is passed back so the caller suspends too; otherwise Cf.v_2.a is
        // returned.
        Object collected = this.upstream.collect(new DocumentMappingCollector(collector, this.owner, this.timeoutMillis), continuation);
        return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Cf.v_2.a;
    }
}
