/*
 * Pairs an event key with its count, and toString labels it as SDKEvent.
 */
package app.event

data class EventCount(
    val key: String,
    val count: Int
) {
    override fun toString(): String {
        return "SDKEvent(key=$key, count=$count)"
    }
}
