package images

import app.academia.models.NotificationModel

/** Told when a card of the activity feed is tapped, with the card's notification. */
fun interface ImageLoader {
    fun onItemClicked(item: NotificationModel)
}
