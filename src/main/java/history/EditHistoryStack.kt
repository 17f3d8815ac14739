package history

/** A stored value with the position it was saved at (e.g. a button's edge and its y). */
class EditHistoryStack(@JvmField var value: Any?, @JvmField var position: Int)
