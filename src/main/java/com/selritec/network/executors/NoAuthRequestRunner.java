package com.selritec.network.executors;

import com.selritec.network.api.AcademiaNoAuthApi;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.K_2;
import kotlinx.coroutines.U_2;

public final class NoAuthRequestRunner {
    public final AcademiaNoAuthApi api;

    public NoAuthRequestRunner(AcademiaNoAuthApi academiaNoAuthApi) {
        this.api = academiaNoAuthApi;
    }

    /**
     * Wraps block in an AuthenticatedApiCallLambda bound to this runner and hands it to K_2.G with
     * U_2.b.
     */
    public final Object fetch(Lf.c_2 block, Continuation continuation) {
        return K_2.G(U_2.b, new AuthenticatedApiCallLambda(block, this, null), continuation);
    }
}
