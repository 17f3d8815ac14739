package holders

/** One named value of a [ToStringBuilder]'s chain; [next] is the value after it. */
class ValueHolder(@JvmField val kind: Int, @JvmField val omitNull: Boolean) {
    @JvmField
    var name: String? = null

    @JvmField
    var value: Any? = null

    @JvmField
    var next: ValueHolder? = null
}
