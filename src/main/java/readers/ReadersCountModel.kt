package readers

/** The counts of one's readers: all of them, and the highly engaged ones among them. */
data class ReadersCountModel(val totalCount: Int, val highlyEngagedCount: Int)
