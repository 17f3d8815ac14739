package app.report2

/**
 * A crash report as ReportJsonMapper writes it out: the state captured with it (its key/value
 * items and the time it was reported), the report's own timestamp, title and threads' details.
 */
class Report(val state: State?, val timestamp: Long?, val title: String?, val threadsDetails: String?) {
    class State(val earlyStateItems: List<Item>, val reportedAt: Long?)

    class Item(val key: String?, val value: Any?)
}
