/*
 * Flow collector that releases every continuation waiting in the executor's pendingResumes list
 * each time a number is emitted. The classId chosen at construction fixes the outcome: 0 resumes
 * each waiter with false, any other id with true. The emitted number is only unboxed, so its value
 * is ignored, though a non-Number throws. The list is cleared after the loop so no waiter is
 * resumed twice.
 */
package com.selritec.network.executors;

import Cf.v_2;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ResumeCollector implements FlowCollector {
    public final int $r8$classId;
    public final RequestExecutor this$0;

    public ResumeCollector(RequestExecutor requestExecutor, int i) {
        this.$r8$classId = i;
        this.this$0 = requestExecutor;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int i = this.$r8$classId;
        RequestExecutor requestExecutor = this.this$0;
        switch (i) {
            case 0:
                ((Number) obj).intValue();
                ArrayList arrayList = requestExecutor.pendingResumes;
                // An empty list skips both the loop and the clear.
                if (!arrayList.isEmpty()) {
                    for (Continuation resumeWith : (ArrayList<Continuation>) arrayList) {
                        // Every waiter gets the same wrapped Boolean.FALSE.
                        resumeWith.resumeWith(Cf.l_2.constructor_impl(Boolean.FALSE));
                    }
                    arrayList.clear();
                }
                return v_2.a;
            default:
                ((Number) obj).intValue();
                ArrayList arrayList2 = requestExecutor.pendingResumes;
                if (!arrayList2.isEmpty()) {
                    for (Continuation resumeWith2 : (ArrayList<Continuation>) arrayList2) {
                        // Any id other than 0 lands here and resumes each waiter with
                        // Boolean.TRUE.
                        resumeWith2.resumeWith(Cf.l_2.constructor_impl(Boolean.TRUE));
                    }
                    arrayList2.clear();
                }
                return v_2.a;
        }
    }
}
