package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.deeplink.DebugLogger
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.lib.net.ConnectivityMonitorInterface
import com.selritec.lib.net.ConnectivityMonitorInterface.NetworkType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Follows the device's default network and publishes whether it is connected and what kind it is
 * (metered or not), both as LiveData for screens and as a stream for the event logger.
 */
class ConnectivityMonitor(context: Context, private val debugLogger: DebugLogger) : ConnectivityMonitorInterface {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    private val networkType = MutableLiveData<NetworkType>()
    private val connected = MutableLiveData<Boolean>()
    private val networkTypeSubject = BehaviorSubject.create<NetworkType>()

    /** Whether a network is available; the screens observe it under these names. */
    val networkState: LiveData<Boolean> get() = connected
    val networkStateFlow: LiveData<Boolean> get() = connected
    val state: LiveData<Boolean> get() = connected

    /** The current kind of network, the latest first on subscribe. */
    val networkTypes: Observable<NetworkType> get() = networkTypeSubject

    init {
        publish(connectivityManager?.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }, null)
        connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) =
                publish(capabilities, network)

            override fun onLost(network: Network) = publish(null, network)
        })
    }

    override fun getNetworkType(): LiveData<NetworkType> = networkType

    private fun publish(capabilities: NetworkCapabilities?, network: Network?) {
        val type = when {
            capabilities == null -> NetworkType.NONE
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) -> NetworkType.UN_METERED
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.METERED
            else -> NetworkType.UNKNOWN
        }
        debugLogger.print(LogTag.CONN_MONITOR, "network $network: $type", 0)
        networkType.postValue(type)
        connected.postValue(type != NetworkType.NONE)
        networkTypeSubject.onNext(type)
    }
}
