package com.garralin;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class AuthorizationInterceptor implements Interceptor {

    public final String authorization;

    public AuthorizationInterceptor(String authorization) {
        this.authorization = authorization;
    }

    /**
     * The authorization value is sent exactly as given, so any scheme prefix must already be part
     * of it.
     */
    @Override
    public Response intercept(RealInterceptorChain chain) {
        Request.Builder builder = chain.e.a();
        builder.b("Authorization", authorization);
        return chain.b(builder.a());
    }
}
