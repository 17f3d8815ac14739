/*
 * Factory function that builds a new NetworkManager on every invocation.
 */
package app.report

import com.instabug.library.networkv2.NetworkManager

object NetworkManagerFactory : () -> NetworkManager {
    override fun invoke(): NetworkManager {
        return NetworkManager()
    }
}
