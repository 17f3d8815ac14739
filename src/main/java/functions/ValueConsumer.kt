package functions

/** Takes the values handed to it (the results of a stream, the errors of a task ...). */
interface ValueConsumer {
    fun accept(o: Any?)
}
