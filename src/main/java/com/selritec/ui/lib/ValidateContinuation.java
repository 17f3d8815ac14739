package com.selritec.ui.lib;

import kotlin.coroutines.Continuation;

/**
 * Holds the suspension state for SurveyTracker.showSurvey: three slots keep values across
 * suspension, and on resume the result is stored and showSurvey is re-entered with this
 * continuation.
 */
public final class ValidateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    final SurveyTracker outer;
    Object savedValue0;
    Object savedValue1;
    Object savedValue2;
    int stateLabel;
    Object result;

    public ValidateContinuation(final SurveyTracker surveyTracker, final Continuation<? super ValidateContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = surveyTracker;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit is the flag that Kotlin continuation state machines check to tell a
        // resumption apart from a first call.
        this.stateLabel |= Integer.MIN_VALUE;
        return this.outer.showSurvey(null, this);
    }
}
