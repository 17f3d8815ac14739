package app.retention

/**
 * A kind of data the feedback kit keeps for a limited time; BackgroundTask (kind 1) deletes the
 * expired files of the targets it is given. [policy] is what the target was made for; targets made
 * for equal policies are equal, so a target listed twice is handled once.
 */
data class RetentionTarget(val policy: Any?)
