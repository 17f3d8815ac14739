package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the user lets the app show notifications, as set in the system settings. */
class NotificationPermissionChecker(private val context: Context) {
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
