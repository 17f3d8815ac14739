package responders

/** Told when a row that stands for a work (a reader's event, a file) is tapped. */
fun interface WorkClickResponder {
    fun onWorkClicked(workId: Long)
}
