package tracking

/** Extra properties sent with tracking events, as JSON objects. */
object TrackingProperties {
    /** The notification permission state, sent as {"notifications_state": state}. */
    fun notificationsState(state: String) = NotificationsState(state)

    data class NotificationsState(val notifications_state: String)
}
