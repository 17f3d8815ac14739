package androidx.datastore.core;

import kotlin.Unit;

import com.selritec.managers.LoggedInUserIdCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * A Flow whose collect behaviour depends on kind b. Source c must match that kind: 5 StateFlow,
 * 7 any value. A mismatch throws ClassCastException on collect, not at construction. (The kinds
 * that nothing builds stand in tUncalled.java.)
 */
public final class t implements Flow {
    public final int b;
    public final Object c;

    public t(Object source, int kind) {
        this.b = kind;
        this.c = source;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.b) {
            case 5: {
                // When the inner call suspends, the marker is passed up. Otherwise its result is
                // dropped and Unit returned.
                LoggedInUserIdCollector collector = new LoggedInUserIdCollector(flowCollector);
                Object collect = ((StateFlow) this.c).collect(collector, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            default: {
                // Kind 7: emits c as the only value, then completes.
                Object emit = flowCollector.emit(this.c, continuation);
                return emit != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : emit;
            }
        }
    }
}
