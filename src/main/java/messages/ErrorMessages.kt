package messages

object ErrorMessages {
    /** The message followed by the error's own, e.g. "Error while ending X " + "boom". */
    @JvmStatic
    fun withMessage(message: String, error: Throwable): String = message + (error.message ?: "")

    /** The message, if any, then the error's own. */
    @JvmStatic
    fun format(message: String?, error: Throwable): String = listOfNotNull(message, error.message).joinToString(" ")
}
