/*
 * Exposes the current network type as observable LiveData, one of four states.
 */
package com.selritec.lib.net

import androidx.lifecycle.LiveData

interface ConnectivityMonitorInterface {

    enum class NetworkType {
        NONE,
        UN_METERED,
        METERED,
        UNKNOWN
    }

    fun getNetworkType(): LiveData<NetworkType>

}
