/*
 * Holds the paused state of AppConfigRepository.refreshConfig: a step label, one saved reference
 * and the value passed back on resume.
 */
package com.selritec.dataSources;

import kotlin.coroutines.Continuation;

public final class FlowSourceContinuation extends Ff.c_2 {
    Object L$0;
    int label;
    Object result;
    final AppConfigRepository this$0;

    public FlowSourceContinuation(AppConfigRepository appConfigRepository, Continuation<? super FlowSourceContinuation> completion) {
        super((Continuation) completion);
        this.this$0 = appConfigRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells refreshConfig this is a resume, so it continues from the
        // stored step using this object.
        this.label |= Integer.MIN_VALUE;
        return AppConfigRepository.refreshConfig(this.this$0, this);
    }
}
