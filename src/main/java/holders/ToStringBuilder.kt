/*
 * Renders a chain of ValueHolders as className{name=value, ...}; head is an empty starting link,
 * so printing begins at head.next, and a value without a name prints bare.
 */
package holders

/** Builds "Name{value, value}" for an object: values are chained from [head] to [tail]. */
class ToStringBuilder(private val className: String) {
    private val head = ValueHolder(0, false)

    @JvmField
    var tail: Any = head

    override fun toString(): String {
        val out = StringBuilder(className).append('{')
        var holder = head.next
        var separator = ""
        while (holder != null) {
            // A null value marked omitNull is skipped, and the separator is added only after
            // something was printed.
            if (!(holder.omitNull && holder.value == null)) {
                out.append(separator)
                holder.name?.let { out.append(it).append('=') }
                out.append(holder.value)
                separator = ", "
            }
            holder = holder.next
        }
        return out.append('}').toString()
    }
}
