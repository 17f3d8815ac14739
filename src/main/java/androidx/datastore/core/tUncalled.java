// Holds, verbatim, the kinds of the merged flow t (t.java) that nothing in this program builds: the
// app builds t only with kinds 5 (CollectUserMapAction's and FollowViewModel's signed-in user id, through
// LoggedInUserIdCollector) and 7 (CollectUserMapAction's empty list when signed out). Kinds 0-4, 6, 8 and
// the default are built by no file (UserProfileRepository uses FilteredUserFlow on its own; nothing builds LoggedInCollector);
// their sources (n2_2, y0_2, N0, r0_2, x0_2, p_2) and collectors (s_2, androidx.paging.z_2/I_2, W_2,
// internal.c_2/y_2/z_2, work.impl.constraints.g_2/h_2) exist nowhere here. The build never compiles
// *Uncalled.* files.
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
            case 6: {
                LoggedInCollector collector = new LoggedInCollector(flowCollector);
                Object collect = ((x0_2) this.c).b.a(collector, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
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
