/*
 * OkHttp interceptor that copies each outgoing request, sets its Authorization header to the value
 * fixed at construction, and passes the copy down the chain.
 */
package com.garralin;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthorizationInterceptor implements Interceptor {

    public final String authorization;

    public AuthorizationInterceptor(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any existing Authorization value rather than adding a second one.
        builder.header("Authorization", authorization);
        return chain.proceed(builder.build());
    }
}
