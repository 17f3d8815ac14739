package text

/** Texts of the kit's log lines. */
object Messages {
    /** "[what]: the error's message", e.g. "Failure while storing log: disk full". */
    @JvmStatic
    fun describe(what: String, error: Throwable): String = "$what: ${error.message ?: error.javaClass.simpleName}"
}
