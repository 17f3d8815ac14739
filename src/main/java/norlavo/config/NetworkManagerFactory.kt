/*
 * Returns a fresh NetworkManager on every call, so callers never share an instance through this
 * factory.
 */
package norlavo.config

import com.instabug.library.networkv2.NetworkManager

internal object NetworkManagerFactory : Function0<NetworkManager> {
    override fun invoke(): NetworkManager = NetworkManager()
}
