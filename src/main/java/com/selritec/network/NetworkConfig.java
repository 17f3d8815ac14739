/*
 * Shared network settings: two values built lazily, each made once on first access by a
 * ServiceFactory given 0 or 1, and a BASIC HTTP logging level.
 */
package com.selritec.network;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class NetworkConfig {
    public static final kotlin.Lazy primaryPolicy = kotlin.LazyKt.lazy(new ServiceFactory(0));
    public static final kotlin.Lazy secondaryPolicy = kotlin.LazyKt.lazy(new ServiceFactory(1));
    public static final HttpLoggingInterceptor.Level loggingLevel = HttpLoggingInterceptor.Level.BASIC;
}
