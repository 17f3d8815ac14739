package app.analytics.ui

/**
 * The readers summary row: how many readers there are beyond those shown as avatars.
 */
data class SummaryData(val count : Int)
