package com.selritec.network;

import Cf.p_2;

import V0.s_2;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class NetworkConfig {
    /**
     * Both policies come from ServiceFactory and differ only in the constructor argument, 0 or 1.
     */
    public static final p_2 primaryPolicy = s_2.g(new ServiceFactory(0));
    public static final p_2 secondaryPolicy = s_2.g(new ServiceFactory(1));
    public static final HttpLoggingInterceptor.Level loggingLevel = HttpLoggingInterceptor.Level.BASIC;
}
