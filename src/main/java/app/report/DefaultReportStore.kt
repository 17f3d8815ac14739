package app.report

/** Keeps the waiting reports in memory. */
class DefaultReportStore : ReportStore {
    private val reports = HashMap<String, Any>()

    @Synchronized
    override fun put(id: String, report: Any) {
        reports[id] = report
    }

    @Synchronized
    override fun get(id: String): Any? = reports[id]
}
