/*
 * Returns a library singleton chosen by index: 0 yields FirebaseMessaging, and any other value
 * yields GoogleApiAvailability.
 */
package app.di

import We.d_2 as Provider2
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging

class ServiceProvider(
    private val module: AppModule,
    private val index: Int
) : Provider2<Any> {
    override fun get(): Any = when (index) {
        0 -> FirebaseMessaging.getInstance()
        else -> GoogleApiAvailability.getInstance()
    }
}
