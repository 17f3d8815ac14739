package models

/** A card of the activity feed (the notifications list) is one stored notification. */
typealias ActivityFeedItem = app.academia.models.NotificationModel
