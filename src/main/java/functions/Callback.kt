package functions

/** A listener called with one value. */
fun interface Callback {
    fun invoke(value: Any?)
}
