package com.selritec.network.executors;

import com.selritec.network.api.AcademiaNoAuthApi;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class NoAuthRequestRunner {
    public final AcademiaNoAuthApi api;

    public NoAuthRequestRunner(AcademiaNoAuthApi academiaNoAuthApi) {
        this.api = academiaNoAuthApi;
    }

    /**
     * Wraps block in an AuthenticatedApiCallLambda bound to this runner and runs it on the IO
     * dispatcher.
     */
    public final Object fetch(Function2 block, Continuation continuation) {
        AuthenticatedApiCallLambda call = new AuthenticatedApiCallLambda(block, this);
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> call.invoke(cont), continuation);
    }
}
