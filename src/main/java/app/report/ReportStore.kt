package app.report

/** Where reports wait until they are sent, by id. */
interface ReportStore {
    fun put(id: String, report: Any)

    fun get(id: String): Any?
}
