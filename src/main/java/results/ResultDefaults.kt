package results

/** The value of a successful result; a failure goes to [onFailure] and gives [default]. */
fun <T> Result<T>.orDefault(default: T, onFailure: (Throwable) -> Unit): T =
    getOrElse { error ->
        onFailure(error)
        default
    }
