/*
 * Builds, once at class initialization, a table mapping ConnectivityMonitorInterface.NetworkType
 * ordinals to case numbers: NONE 1, UNKNOWN 2, METERED 3, UN_METERED 4. The array is sized by
 * values().length and any other constant keeps 0. A constant absent at run time is skipped through
 * its own NoSuchFieldError catch.
 */
package com.selritec.managers.logging;

import com.selritec.lib.net.ConnectivityMonitorInterface;

public abstract class NetworkTypeSwitchMap {

    public static final int[] $SwitchMap$com$academia$lib$net$ConnectivityMonitorInterface$NetworkType;

    static {
        int[] networkTypeMap = new int[ConnectivityMonitorInterface.NetworkType.values().length];
        try {
            networkTypeMap[ConnectivityMonitorInterface.NetworkType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            networkTypeMap[ConnectivityMonitorInterface.NetworkType.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            networkTypeMap[ConnectivityMonitorInterface.NetworkType.METERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            networkTypeMap[ConnectivityMonitorInterface.NetworkType.UN_METERED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$academia$lib$net$ConnectivityMonitorInterface$NetworkType = networkTypeMap;
    }
}
