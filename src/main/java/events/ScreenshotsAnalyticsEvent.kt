package events

import com.instabug.library.sessionreplay.monitoring.SRAnalytics

/**
 * A change to the session's replay analytics that the screenshot side reports on the kit's event
 * bus (e.g. EventCountMutator for a stored screenshot, DropCountMutator for a dropped one).
 */
internal class ScreenshotsAnalyticsEvent(@JvmField val mutation: (SRAnalytics) -> Unit)
