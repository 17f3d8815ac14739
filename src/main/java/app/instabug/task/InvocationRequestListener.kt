package app.instabug.task

/** Told when the user asks for the kit in one of the ways it listens for (a screen capture, a gesture); [request] carries what came with it. */
fun interface InvocationRequestListener {
    fun dispatch(request: Any?)
}
