package callbacks

/** A callback of kind [index] given by [owner]; the kinds hand their call on to the owner. */
class IndexedCallback(@JvmField val owner: Any?, @JvmField val index: Int) {
    constructor(index: Int) : this(null, index)
}
