package androidx.datastore.core;

import core.Unit;

import androidx.paging.n2_2;

import com.selritec.dataSources.user.FilteredUserFlow;
import com.selritec.managers.LoggedInUserIdCollector;
import com.selritec.viewModels.LoggedInCollector;

import analytics.params.AnnouncementCache;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.L0_2;
import kotlinx.coroutines.flow.N0;
import kotlinx.coroutines.flow.r0_2;
import kotlinx.coroutines.flow.x0_2;
import kotlinx.coroutines.flow.y0_2;

/**
 * A Flow whose collect behaviour depends on kind b. Source c must match that kind: 0 and 8 take
 * n2_2, 1 y0_2, 2 N0, 3 Flow[], 4 r0_2, 5 L0_2, 6 x0_2, 7 any value, and other kinds p_2. A
 * mismatch throws ClassCastException on collect, not at construction.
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
            case 0: {
                s_2 collector = new s_2(flowCollector);
                Object collect = ((n2_2) this.c).a(collector, continuation);
                // When the inner call suspends, the marker is passed up. Otherwise its result is
                // dropped and Unit returned, a pattern every case repeats.
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            case 1: {
                androidx.paging.z_2 collector = new androidx.paging.z_2(flowCollector);
                Object collect = ((y0_2) this.c).a(collector, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            case 2: {
                androidx.paging.I_2 collector = new androidx.paging.I_2(flowCollector);
                Object collect = ((N0) this.c).a(collector, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            case 3: {
                // All flows in the array are combined, and the same array is also handed to the
                // g_2 built here.
                Flow[] flows = (Flow[]) this.c;
                Object combine = kotlinx.coroutines.flow.internal.c_2.a(flows, new androidx.work.impl.constraints.g_2(flows),
                        new androidx.work.impl.constraints.h_2(null), flowCollector, continuation);
                return combine != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : combine;
            }
            case 4: {
                FilteredUserFlow collector = new FilteredUserFlow(flowCollector);
                Object collect = ((r0_2) this.c).a(collector, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            case 5: {
                LoggedInUserIdCollector collector = new LoggedInUserIdCollector(flowCollector);
                Object collect = ((L0_2) this.c).a(collector, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            case 6: {
                LoggedInCollector collector = new LoggedInCollector(flowCollector);
                Object collect = ((x0_2) this.c).b.a(collector, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            case 7: {
                // Emits c as the only value, then completes.
                Object emit = flowCollector.emit(this.c, continuation);
                return emit != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : emit;
            }
            case 8: {
                kotlinx.coroutines.flow.W_2 collector = new kotlinx.coroutines.flow.W_2(flowCollector);
                Object collect = ((n2_2) this.c).a(collector, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            default: {
                // Collection runs inside a new scope built from the caller's continuation and its
                // context.
                kotlinx.coroutines.flow.p_2 source = (kotlinx.coroutines.flow.p_2) this.c;
                kotlinx.coroutines.flow.internal.z_2 block = new kotlinx.coroutines.flow.internal.z_2(source, flowCollector, null);
                kotlinx.coroutines.flow.internal.y_2 scope = new kotlinx.coroutines.flow.internal.y_2(continuation,
                        continuation.getContext());
                Object runScope = AnnouncementCache.runScope(scope, scope, block);
                return runScope != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : runScope;
            }
        }
    }
}
